/*
 * Sets Glide's app-wide defaults. The memory cache gets an eighth of the app's memory class, the
 * disk cache lives in internal cache storage, and default requests decode to RGB_565 and cache
 * source data on disk.
 */
package com.solronor.common.util;

import android.app.ActivityManager;
import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * 글라이드 Application Module
 */
public final class PageAppGlideModule extends AppGlideModule {
    /**
     * Glide Builder
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // check memory class to apply optimized options.
        ActivityManager am = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        // The memory class is in megabytes. For example, 256 gives 1024 * 1024 * 256 / 8 =
        // 33554432 bytes (32 MiB).
        final int memoryCacheSize = 1024 * 1024 * am.getMemoryClass() / 8;
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));

        builder.setDiskCache(new InternalCacheDiskCacheFactory(context));

        // RGB_565 drops alpha and uses two bytes per pixel; DATA caches the unmodified source data
        // rather than transformed results.
        RequestOptions options = new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(false);
        builder.setDefaultRequestOptions(options);
    }
}
