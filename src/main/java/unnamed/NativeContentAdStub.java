/*
 * Binder-side dispatcher for a native content ad. It decodes each incoming transaction code and
 * answers from the NativeAdWrapper that this object must be. Each handled code first writes the
 * no-exception marker and then the result, so the caller can read the status before the payload.
 * Getter codes read ad fields or objects. Codes 10, 12, 13 and 14 forward lifecycle and state
 * calls to the presenter.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import java.util.List;

public abstract class NativeContentAdStub extends RemoteStub implements NativeContentAdInterface {
    public NativeContentAdStub() {
        // The descriptor string identifies the remote interface, and client proxies must use the
        // same string for calls to reach this stub.
        super("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
    }

    @Override // unnamed.RemoteStub
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 2:
                AdPresenter presenter = ((NativeAdWrapper) this).presenter;
                // The presenter is wrapped so it can be written as an interface handle instead of
                // being flattened.
                ImageWrapper wrapper = new ImageWrapper<>(presenter);
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, wrapper);
                return true;
            case 3:
                String headline = ((NativeAdWrapper) this).nativeAdData.getHeadline();
                reply.writeNoException();
                reply.writeString(headline);
                return true;
            case 4:
                List images = ((NativeAdWrapper) this).nativeAdData.getImages();
                reply.writeNoException();
                reply.writeList(images);
                return true;
            case 5:
                String body = ((NativeAdWrapper) this).nativeAdData.getBody();
                reply.writeNoException();
                reply.writeString(body);
                return true;
            case 6:
                NativeAdData nativeAdData = ((NativeAdWrapper) this).nativeAdData;
                NativeImage logo;
                // The logo is read while holding the data object's monitor, so it sees a
                // consistent value against writers that lock the same object.
                synchronized (nativeAdData) {
                    logo = nativeAdData.logo;
                }
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, logo);
                return true;
            case 7:
                String callToAction = ((NativeAdWrapper) this).nativeAdData.getCallToAction();
                reply.writeNoException();
                reply.writeString(callToAction);
                return true;
            case 8:
                NativeAdData adData = ((NativeAdWrapper) this).nativeAdData;
                String advertiser;
                // The advertiser string is looked up under the same lock as the logo in case 6.
                synchronized (adData) {
                    advertiser = adData.getString("advertiser");
                }
                reply.writeNoException();
                reply.writeString(advertiser);
                return true;
            case 9:
                Bundle extras = ((NativeAdWrapper) this).nativeAdData.getExtras();
                reply.writeNoException();
                ParcelUtils.writeBundle(reply, extras);
                return true;
            case 10:
                ((NativeAdWrapper) this).presenter.onStart();
                reply.writeNoException();
                return true;
            case 11:
                VideoController videoController = ((NativeAdWrapper) this).getVideoController();
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, videoController);
                return true;
            case 12:
                // Reads an optional Bundle from the request parcel and hands it to the presenter
                // to save state.
                Bundle stateToSave = ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ((NativeAdWrapper) this).presenter.saveState(stateToSave);
                reply.writeNoException();
                return true;
            case 13:
                Bundle impressionBundle = ParcelUtils.readParcelable(data, Bundle.CREATOR);
                boolean recorded = ((NativeAdWrapper) this).presenter.recordImpression(impressionBundle);
                reply.writeNoException();
                // The boolean travels as an int, with 1 for true and 0 for false.
                reply.writeInt(recorded ? 1 : 0);
                return true;
            case 14:
                // Same request layout as code 12, but the Bundle is passed on for restoring state.
                Bundle stateToRestore = ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ((NativeAdWrapper) this).presenter.restoreState(stateToRestore);
                reply.writeNoException();
                return true;
            case 15:
                AdChoicesInfo adChoices = ((NativeAdWrapper) this).getAdChoices();
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, adChoices);
                return true;
            case 16:
                ObjectHandle mediaView = ((NativeAdWrapper) this).nativeAdData.getMediaView();
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, mediaView);
                return true;
            case 17:
                String adUnitId = ((NativeAdWrapper) this).adUnitId;
                reply.writeNoException();
                reply.writeString(adUnitId);
                return true;
            default:
                return false;
        }
    }
}
