/*
 * Sends messages on the main looper to two optional listeners by message code: playback state
 * changes to one, and download progress, completion and errors to the other. Each case checks its
 * listener for null, and the cases that carry an object also check that object's type. A message
 * with a missing listener or a payload of the wrong type is dropped silently, and unknown codes go
 * to the base Handler.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solronor.kakaopage.viewer.audio.DrmResource;
import com.solronor.kakaopage.viewer.audio.PlaybackState;

/**
 * Receives the audio service's replies on the main thread: what 0 carries a PlaybackState, 1 the
 * downloaded byte count (Long), 2 the end of the download, 3 a download error (code and resource
 * in the data bundle).
 */
public class AudioServiceHandler extends Handler {
    public interface PlaybackStateListener {
        void onPlaybackStateChanged(PlaybackState state);
    }

    public interface DownloadListener {
        void onDownloadProgress(long progress);

        void onDownloadError(int errorCode, DrmResource resource);

        void onDownloadComplete();
    }

    public final PlaybackStateListener stateListener;
    public final DownloadListener downloadListener;

    public AudioServiceHandler(PlaybackStateListener stateListener, DownloadListener downloadListener) {
        // Bound to the main looper so the listeners run on the UI thread, whichever thread sends
        // the message.
        super(Looper.getMainLooper());
        this.stateListener = stateListener;
        this.downloadListener = downloadListener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (stateListener != null && msg.obj instanceof PlaybackState) {
                    stateListener.onPlaybackStateChanged((PlaybackState) msg.obj);
                }
                break;
            case 1:
                if (downloadListener != null && msg.obj instanceof Long) {
                    downloadListener.onDownloadProgress((Long) msg.obj);
                }
                break;
            case 2:
                if (downloadListener != null) {
                    downloadListener.onDownloadComplete();
                }
                break;
            case 3:
                if (downloadListener != null) {
                    Bundle data = msg.getData();
                    // The class loader must be set before getParcelable, or unparcelling the
                    // DrmResource from the bundle can fail to find its class.
                    data.setClassLoader(DrmResource.class.getClassLoader());
                    downloadListener.onDownloadError(data.getInt("u1ODhqTlIB"), (DrmResource) data.getParcelable("58CSgkgDTq"));
                }
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
