// Stand-in for the Play Services ads IVideoController proxy, plain.
package unnamed;

import android.os.IBinder;

public class VideoControllerProxy extends BaseBinderProxy implements VideoController {
    public VideoControllerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.client.IVideoController");
    }
}
