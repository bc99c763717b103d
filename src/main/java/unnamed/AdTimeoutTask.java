/*
 * Runs when adapter initialization takes too long. If the loader has not finished, it records a
 * failed MobileAds status with the elapsed time and "Timeout.", then fails the loader's init
 * future.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzagn;

public final class AdTimeoutTask implements Runnable {
    public final AdapterInitializer adLoader;

    @Override
    public final void run() {
        AdapterInitializer adLoader = this.adLoader;
        synchronized (adLoader) {
            if (!adLoader.finished) {
                // Elapsed time is the clock reading minus startTime, narrowed to int: a reading of
                // 31000 against a start of 1000 records 30000.
                adLoader.adapterStatuses.put("com.google.android.gms.ads.MobileAds", new zzagn("com.google.android.gms.ads.MobileAds", false, (int) (AppRegistry.instance.clock.now() - adLoader.startTime), "Timeout."));
                adLoader.initFuture.fail(new Exception());
            }
        }
    }

    public AdTimeoutTask(AdapterInitializer adLoader) {
        this.adLoader = adLoader;
    }
}
