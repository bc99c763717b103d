package unnamed;

import android.app.Dialog;
import android.content.Context;

import java.util.Timer;

/**
 * The study-process message box: its listener is the PlayerController to resume, mode the box's
 * type, and timer the countdown that is cancelled when the box closes.
 */
public class CountdownDialog extends Dialog {
    public Object listener = null;
    public int mode = 0;
    public Timer timer = null;

    public CountdownDialog(Context context) {
        super(context);
    }
}
