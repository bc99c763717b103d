package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import java.util.List;

/**
 * Binder stub mapping transaction codes 2 to 17 onto a NativeAdWrapper. Every handled code casts
 * this to NativeAdWrapper and throws ClassCastException for any other subclass.
 */
public abstract class NativeContentAdStub extends RemoteStub implements NativeContentAdInterface {
    public NativeContentAdStub() {
        // Descriptor naming this interface on the binder. The calling side must use the same
        // string.
        super("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
    }

    @Override // unnamed.RemoteStub
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Each handled code reads its arguments, does the work, then writes the no-exception
        // header before any result. The caller reads the header first, so that order must hold.
        switch (i) {
            case 2:
                // The presenter is returned wrapped in an ImageWrapper, not written directly.
                AdPresenter presenter = ((NativeAdWrapper) this).presenter;
                ImageWrapper wrapper = new ImageWrapper<>(presenter);
                parcel2.writeNoException();
                ParcelUtils.writeInterface(parcel2, wrapper);
                return true;
            case 3:
                String headline = ((NativeAdWrapper) this).nativeAdData.getHeadline();
                parcel2.writeNoException();
                parcel2.writeString(headline);
                return true;
            case 4:
                List images = ((NativeAdWrapper) this).nativeAdData.getImages();
                parcel2.writeNoException();
                parcel2.writeList(images);
                return true;
            case 5:
                String body = ((NativeAdWrapper) this).nativeAdData.getBody();
                parcel2.writeNoException();
                parcel2.writeString(body);
                return true;
            case 6:
                NativeAdData nativeAdData = ((NativeAdWrapper) this).nativeAdData;
                NativeImage logo;
                // Only logo and advertiser are read under the data object's lock; the other fields
                // use plain getters.
                synchronized (nativeAdData) {
                    logo = nativeAdData.logo;
                }
                parcel2.writeNoException();
                ParcelUtils.writeInterface(parcel2, logo);
                return true;
            case 7:
                String callToAction = ((NativeAdWrapper) this).nativeAdData.getCallToAction();
                parcel2.writeNoException();
                parcel2.writeString(callToAction);
                return true;
            case 8:
                NativeAdData nativeAdData2 = ((NativeAdWrapper) this).nativeAdData;
                String advertiser;
                synchronized (nativeAdData2) {
                    advertiser = nativeAdData2.getString("advertiser");
                }
                parcel2.writeNoException();
                parcel2.writeString(advertiser);
                return true;
            case 9:
                Bundle extras = ((NativeAdWrapper) this).nativeAdData.getExtras();
                parcel2.writeNoException();
                ParcelUtils.writeBundle(parcel2, extras);
                return true;
            case 10:
                ((NativeAdWrapper) this).presenter.onStart();
                parcel2.writeNoException();
                return true;
            case 11:
                VideoController videoController = ((NativeAdWrapper) this).getVideoController();
                parcel2.writeNoException();
                ParcelUtils.writeInterface(parcel2, videoController);
                return true;
            case 12:
                // Codes 12 to 14 take a Bundle from the request parcel and hand it to the
                // presenter.
                Bundle bundle = ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
                ((NativeAdWrapper) this).presenter.saveState(bundle);
                parcel2.writeNoException();
                return true;
            case 13:
                Bundle bundle2 = ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
                boolean recordImpression = ((NativeAdWrapper) this).presenter.recordImpression(bundle2);
                parcel2.writeNoException();
                // The boolean result goes over the binder as an int, 1 or 0.
                parcel2.writeInt(recordImpression ? 1 : 0);
                return true;
            case 14:
                Bundle bundle3 = ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
                ((NativeAdWrapper) this).presenter.restoreState(bundle3);
                parcel2.writeNoException();
                return true;
            case 15:
                AdChoicesInfo adChoices = ((NativeAdWrapper) this).getAdChoices();
                parcel2.writeNoException();
                ParcelUtils.writeInterface(parcel2, adChoices);
                return true;
            case 16:
                ObjectHandle mediaView = ((NativeAdWrapper) this).nativeAdData.getMediaView();
                parcel2.writeNoException();
                ParcelUtils.writeInterface(parcel2, mediaView);
                return true;
            case 17:
                String adUnitId = ((NativeAdWrapper) this).adUnitId;
                parcel2.writeNoException();
                parcel2.writeString(adUnitId);
                return true;
            // Unhandled codes return false, and nothing is written to the reply.
            default:
                return false;
        }
    }
}
