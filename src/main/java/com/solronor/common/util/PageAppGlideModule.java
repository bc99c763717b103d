package com.solronor.common.util;

import android.app.ActivityManager;
import android.content.Context;

import com.bumptech.glide.load.DecodeFormat;

import unnamed.ni;
import unnamed.po;
import unnamed.sg;
import unnamed.tg;
import unnamed.wj;
import unnamed.zj;
import unnamed.zn;

/**
 * 글라이드 Application Module
 */
public final class PageAppGlideModule extends zn {
    /**
     * Glide Builder
     */
    @Override
    public void a(Context context, sg builder) {
        // check memory class to apply optimized options.
        ActivityManager am = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        // One eighth of the app memory class in bytes: class 256 gives 1024 * 1024 * 256 / 8 =
        // 33554432. The multiply runs first in int and fits for classes below 2048.
        final int memoryCacheSize = 1024 * 1024 * am.getMemoryClass() / 8;
        builder.e = new zj(memoryCacheSize);

        builder.h = new wj(context);

        // PREFER_RGB_565 asks Glide for 2 bytes per pixel instead of 4 where the image allows it.
        po options = new po()
                .i(DecodeFormat.PREFER_RGB_565)
                .g(ni.c)
                .v(false);
        builder.k = new tg(builder, options);
    }
}
