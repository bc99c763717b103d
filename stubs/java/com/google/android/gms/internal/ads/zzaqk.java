// Stand-in for the Play Services ads internal zzaqk (signals request parcel), plain.
package com.google.android.gms.internal.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import java.util.List;

public class zzaqk {
    public final Bundle extras;
    public final zzazb versionInfo;
    public final ApplicationInfo applicationInfo;
    public final String packageName;
    public final List assetNames;
    public final PackageInfo packageInfo;
    public final String signature;
    public final String adInfo;
    public final String signals;

    /**
     * extra1 and extra2 are dropped here, while the Play Services parcel stores each constructor
     * argument.
     */
    public zzaqk(Bundle extras, zzazb versionInfo, ApplicationInfo applicationInfo, String packageName, List assetNames,
            PackageInfo packageInfo, String signature, String adInfo, String signals, Object extra1, Object extra2) {
        this.extras = extras;
        this.versionInfo = versionInfo;
        this.applicationInfo = applicationInfo;
        this.packageName = packageName;
        this.assetNames = assetNames;
        this.packageInfo = packageInfo;
        this.signature = signature;
        this.adInfo = adInfo;
        this.signals = signals;
    }
}
