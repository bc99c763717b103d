// Stand-in for the Play Services ads INativeAdImage proxy, plain: answers empty values.
package unnamed;

import android.net.Uri;
import android.os.IBinder;

/**
 * Every getter here returns null or zero without calling the remote binder.
 */
public class MediaDescriptorProxy extends BaseBinderProxy implements MediaDescriptor {
    public MediaDescriptorProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.formats.client.INativeAdImage");
    }

    @Override
    public ObjectWrapper getPreviewInfo() {
        return null;
    }

    @Override
    public Uri getUri() {
        return null;
    }

    @Override
    public double getAspectRatio() {
        return 0;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }
}
