package unnamed;

import android.os.Handler;

/**
 * Owner of the handler that a DelayedTask needs when it runs.
 */
public class TaskHost {
    public Handler handler;
}
