/*
 * Assembles a zzaqk signals object once its two asynchronous inputs are ready. call blocks on the
 * bundle and string futures, then combines their results with the stored request parcel,
 * application and package data, asset names, fresh ad info and gmaSignals.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzaqk;
import com.google.android.gms.internal.ads.zzazb;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class SignalsBundleCallable implements Callable {
    public final ResultFuture bundleFuture;
    public final zzazb requestParcel;
    public final ApplicationInfo applicationInfo;
    public final String packageName;
    public final List assetNames;
    public final PackageInfo packageInfo;
    public final ResultFuture stringFuture;
    public final AdInfoProvider adInfoProvider;
    public final String gmaSignals;

    public SignalsBundleCallable(ResultFuture bundleFuture, zzazb requestParcel, ApplicationInfo applicationInfo, String packageName, List assetNames, PackageInfo packageInfo, ResultFuture stringFuture, AdInfoProvider adInfoProvider, String gmaSignals) {
        this.bundleFuture = bundleFuture;
        this.requestParcel = requestParcel;
        this.applicationInfo = applicationInfo;
        this.packageName = packageName;
        this.assetNames = assetNames;
        this.packageInfo = packageInfo;
        this.stringFuture = stringFuture;
        this.adInfoProvider = adInfoProvider;
        this.gmaSignals = gmaSignals;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        zzazb zzazb = this.requestParcel;
        // The two get() calls block in order, bundle first. A failed future surfaces as
        // ExecutionException and an interrupt as InterruptedException, both thrown from call.
        // getAdInfo runs at call time, not at construction, and the last two arguments are always
        // null.
        return new zzaqk((Bundle) this.bundleFuture.get(), zzazb, this.applicationInfo, this.packageName, this.assetNames, this.packageInfo, (String) this.stringFuture.get(), this.adInfoProvider.getAdInfo(), this.gmaSignals, null, null);
    }
}
