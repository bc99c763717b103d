package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * What the player screen shares with its host: the handler that receives the player's status
 * messages, and the player activity now open.
 */
public class AppHolder {
    public static final AppHolder instance = new AppHolder();

    public Handler handler = new Handler(Looper.getMainLooper());
    public Activity activity = null;
}
