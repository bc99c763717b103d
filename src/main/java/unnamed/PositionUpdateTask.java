package unnamed;

import com.solronor.kakaopage.viewer.audio.AudioPlayerViewerActivity;

/**
 * Runs on the viewer's executor and hands the position update to the main thread.
 */
public class PositionUpdateTask implements Runnable {
    public final AudioPlayerViewerActivity activity;

    public PositionUpdateTask(AudioPlayerViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(activity.positionUpdateRunnable);
    }
}
