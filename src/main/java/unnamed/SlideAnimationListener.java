/*
 * Defers loading the sub-slide until the dialog's slide-in animation ends, so the WebView starts
 * loading only once the panel is in place.
 */
package unnamed;

import android.view.animation.Animation;

/**
 * Loads the sub-slide once the dialog's panel has slid in.
 */
public class SlideAnimationListener implements Animation.AnimationListener {
    public final SlideMoreDialog dialog;

    public SlideAnimationListener(SlideMoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The load is skipped when the dialog has no view or URL.
        if (dialog.webView != null && dialog.url != null) {
            dialog.webView.loadUrl(dialog.url);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
