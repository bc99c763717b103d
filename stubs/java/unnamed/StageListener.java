// Stand-in for the Play Services ads task-stage listener, plain.
package unnamed;

import com.google.android.gms.internal.ads.zzdco;

public interface StageListener {
    void onFailed(zzdco stage, String name, Throwable throwable);

    void onStarted(zzdco stage, String name);

    void onCompleted(zzdco stage, String name);

    void onQueued(zzdco stage, String name);
}
