// Stand-in for the Play Services ads IVideoLifecycleCallbacks proxy, plain.
package unnamed;

import android.os.IBinder;

public class VideoLifecycleCallbacksProxy extends BaseBinderProxy implements VideoLifecycleCallbacks {
    public VideoLifecycleCallbacksProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
    }
}
