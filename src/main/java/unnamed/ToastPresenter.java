package unnamed;

import android.app.Activity;

/**
 * Shows a video download's messages as toasts over its activity; nothing is shown without one.
 */
public class ToastPresenter {
    public Activity activity;

    public ToastPresenter(Activity activity) {
        this.activity = activity;
    }

    public void showToast(int resId) {
        if (activity != null) {
            showToast(activity.getText(resId));
        }
    }

    public void showToast(CharSequence message) {
        if (activity != null) {
            ToastUtil.show(false, message);
        }
    }
}
