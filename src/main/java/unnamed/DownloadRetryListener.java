/*
 * On the retry button of the audio error dialog, closes the dialog and sends the audio service an
 * intent with the download-again action and the failed resource attached as an extra. startService
 * starts the service first if it isn't running, and the viewer stays open.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.solronor.kakaopage.viewer.audio.AudioPlayerViewerActivity;
import com.solronor.kakaopage.viewer.audio.AudioService;
import com.solronor.kakaopage.viewer.audio.DrmResource;

/**
 * "Try again" on the audio download error dialog: asks the audio service to download the
 * resource again.
 */
public class DownloadRetryListener implements DialogInterface.OnClickListener {
    public final AudioPlayerViewerActivity activity;
    public final DrmResource resource;

    public DownloadRetryListener(AudioPlayerViewerActivity activity, DrmResource resource) {
        this.activity = activity;
        this.resource = resource;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The resource is the one this listener was built with. Tapping the button again sends one
        // more intent with the same action and resource.
        activity.startService(new Intent(activity, AudioService.class)
                .setAction("com.solronor.kakaopage.viewer.audio.action.DOWNLOAD_AGAIN")
                .putExtra("bkOP5KOoKb", resource));
    }
}
