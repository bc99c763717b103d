/*
 * The int overload looks the text up with the application context and hands it to the CharSequence
 * overload. That overload either shows the toast at once when already on the main thread or posts
 * the same task to a handler on the main looper.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.solronor.kakaoslide.common.GlobalApplication;

/**
 * Shows a toast from any thread with the application context; longDuration picks LENGTH_LONG.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(boolean longDuration, int resId) {
        Context context = GlobalApplication.getAppContext();
        if (context != null) {
            show(longDuration, context.getString(resId));
        }
    }

    public static void show(final boolean longDuration, final CharSequence message) {
        final Context context = GlobalApplication.getAppContext();
        // Returns without queuing anything when the application context is not available yet or
        // there is no message.
        if (context == null || message == null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        };
        // Toasts are made on the main thread, so other callers post the task instead of running it
        // and return without waiting for it.
        if (AppUtils.isMainThread()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
