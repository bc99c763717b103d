package unnamed;

import android.widget.Toast;

/**
 * Shows a message of the download session on its viewer, replacing the toast shown before.
 */
public class ToastRunnable implements Runnable {
    public final ViewerDownloadManager manager;
    public final String message;

    public ToastRunnable(ViewerDownloadManager manager, String message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void run() {
        if (manager.activity == null) {
            return;
        }
        if (manager.toast != null) {
            manager.toast.cancel();
        }
        manager.toast = Toast.makeText(manager.activity, message, Toast.LENGTH_SHORT);
        manager.toast.show();
    }
}
