package com.talbelor.drm;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * Robolectric plugin (META-INF/services/org.robolectric.config.AndroidConfigurer): every sandbox takes
 * DRMClient from the test class loader instead of loading its own copy, because the JVM lets only one
 * class loader load libTalbelorDRMClient. DRMClient and its types use no android.* class.
 */
public class DrmClassLoaderConfigurer extends AndroidConfigurer {
    public DrmClassLoaderConfigurer(ShadowProviders shadowProviders) {
        super(shadowProviders);
    }

    @Override
    public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
        super.configure(builder, interceptors);
        builder.doNotAcquireClass(DRMClient.class.getName())
                .doNotAcquireClass(DRMClient.DownloadListener.class.getName())
                .doNotAcquireClass(MediaInfo.class.getName());
    }
}
