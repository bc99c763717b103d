/*
 * Receiving end of the IVideoController binder interface: dispatchTransaction turns each incoming
 * code into a call on the abstract VideoController methods and writes any result to the reply,
 * while asInterface gives callers a VideoController for an IBinder. Each handled code writes the
 * no-exception header first, and its result follows that header.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class VideoControllerStub extends RemoteStub implements VideoController {
	public VideoControllerStub() {
		super("com.google.android.gms.ads.internal.client.IVideoController");
	}

	/**
	 * Returns the local object directly when the binder lives in this process and implements
	 * VideoController, otherwise wraps it in a VideoControllerProxy; null in gives null.
	 */
	public static VideoController asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iface = obj
				.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoController");
		if (iface instanceof VideoController) {
			return (VideoController) iface;
		}
		return new VideoControllerProxy(obj);
	}

	/**
	 * Returns true for codes 1 to 13 and false for any other code. Booleans travel as ints, with 1
	 * for true and any nonzero read as true.
	 */
	@Override
	public final boolean dispatchTransaction(int code, Parcel data, Parcel reply,
			int flags) {
		switch (code) {
		case 1:
			play();
			reply.writeNoException();
			break;
		case 2:
			pause();
			reply.writeNoException();
			break;
		case 3:
			boolean readBoolean = data.readInt() != 0;
			mute(readBoolean);
			reply.writeNoException();
			break;
		case 4:
			boolean muted = isMuted();
			reply.writeNoException();
			reply.writeInt(muted ? 1 : 0);
			break;
		case 5:
			int playbackState = getPlaybackState();
			reply.writeNoException();
			reply.writeInt(playbackState);
			break;
		case 6:
			float currentTime = getCurrentTime();
			reply.writeNoException();
			reply.writeFloat(currentTime);
			break;
		case 7:
			float duration = getDuration();
			reply.writeNoException();
			reply.writeFloat(duration);
			break;
		case 8:
			IBinder binder = data.readStrongBinder();
			VideoLifecycleCallbacks callbacks;
			// A null binder clears the callbacks; a local VideoLifecycleCallbacks is used directly
			// and a remote one is wrapped in a proxy.
			if (binder == null) {
				callbacks = null;
			} else {
				IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
				callbacks = iface instanceof VideoLifecycleCallbacks ? (VideoLifecycleCallbacks) iface : new VideoLifecycleCallbacksProxy(binder);
			}
			setVideoLifecycleCallbacks(callbacks);
			reply.writeNoException();
			break;
		case 9:
			float aspectRatio = getAspectRatio();
			reply.writeNoException();
			reply.writeFloat(aspectRatio);
			break;
		case 10:
			boolean customControlsEnabled = isCustomControlsEnabled();
			reply.writeNoException();
			reply.writeInt(customControlsEnabled ? 1 : 0);
			break;
		case 11:
			VideoLifecycleCallbacks currentCallbacks = getVideoLifecycleCallbacks();
			reply.writeNoException();
			ParcelUtils.writeStrongInterface(reply, currentCallbacks);
			break;
		case 12:
			boolean clickToExpandEnabled = isClickToExpandEnabled();
			reply.writeNoException();
			reply.writeInt(clickToExpandEnabled ? 1 : 0);
			break;
		case 13:
			stop();
			reply.writeNoException();
			break;
		default:
			return false;
		}
		return true;
	}
}
