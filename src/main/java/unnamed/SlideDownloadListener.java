package unnamed;

import com.kakao.page.partner.app.SlideDownloadActivity;

/**
 * The download screen's listener for the download-data request: ApiRequest2 fills the screen
 * through activity on success and reports a failure through onError, which shows the error dialog.
 */
public class SlideDownloadListener implements ResponseListener {
    public final SlideDownloadActivity activity;

    public SlideDownloadListener(SlideDownloadActivity activity) {
        this.activity = activity;
    }

    public void onError(int code, String message, Object data) {
        activity.showErrorDialog(message);
    }
}
