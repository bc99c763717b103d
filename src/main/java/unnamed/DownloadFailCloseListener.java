package unnamed;

import android.content.DialogInterface;

import com.solronor.kakaopage.viewer.audio.AudioPlayerViewerActivity;

/**
 * "Close" on the audio download error dialog: stops the audio service and leaves the viewer.
 */
public class DownloadFailCloseListener implements DialogInterface.OnClickListener {
    public final AudioPlayerViewerActivity activity;

    public DownloadFailCloseListener(AudioPlayerViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.stopAudioService();
        activity.finish();
    }
}
