/*
 * Adapts a native content ad delegate to NativeAdMapper: the constructor eagerly collects the
 * image list and main image, wrapping each image descriptor in a NativeImage, while the icon is
 * fetched from the delegate on each getIcon call. Every delegate call is guarded, so a
 * RemoteException is logged and leaves that part empty or null instead of failing construction.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdWrapper extends NativeAdMapper {

    public final NativeContentAdInterface delegate;

    public final NativeImage mainImage;

    /**
     * Filled in the delegate's order; entries that are not binders are skipped, so the list may be
     * shorter than the delegate's.
     */
    public final List<NativeAdBase.Image> images = new ArrayList<>();

    public final AdStateHolder stateHolder = new AdStateHolder();

    public NativeAdWrapper(NativeContentAdInterface delegate) {
        this.delegate = delegate;

        try {
            List<Object> objects = this.delegate.getImages();
            // A null list leaves images empty.
            if (objects != null) {

                for (Object object : objects) {
                    MediaDescriptor descriptor;
                    if (object instanceof IBinder) {
                        IBinder binder = (IBinder) object;
                        if (binder != null) {
                            // 같은 프로세스면 로컬 인터페이스를, 아니면 바인더 프록시를 사용한다.
                            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                            if (localInterface instanceof MediaDescriptor) {
                                descriptor = (MediaDescriptor) localInterface;
                            } else {
                                descriptor = new MediaDescriptorProxy(binder);
                            }
                        } else {
                            descriptor = null;
                        }
                    } else {
                        descriptor = null;
                    }
                    if (descriptor != null) {
                        images.add(new NativeImage(descriptor));
                    }
                }
            }
        } catch (RemoteException e) {
            // A RemoteException thrown mid-loop keeps the images already added and stops adding
            // more.
            ByteUtil.logError("", e);
        }

        NativeImage image = null;
        try {
            MediaDescriptor descriptor = this.delegate.getMainImage();
            if (descriptor != null) {
                image = new NativeImage(descriptor);
            }
        } catch (RemoteException e) {
            ByteUtil.logError("", e);
        }
        // Assigned once, after the try, so the final field is set even when the call fails.
        mainImage = image;

        try {
            if (this.delegate.getVideoController() != null) {
                new VideoControllerWrapper(this.delegate.getVideoController());
            }
        } catch (RemoteException e) {
            ByteUtil.logError("", e);
        }
    }

    @Override
    public final Object getIcon() {
        try {
            // Fetched from the delegate on every call rather than cached; a RemoteException is
            // logged and yields null.
            return this.delegate.getIconObject();
        } catch (RemoteException e) {
            ByteUtil.logError("", e);
            return null;
        }
    }
}
