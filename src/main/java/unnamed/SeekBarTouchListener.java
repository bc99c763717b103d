package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Marks a finger on the seek bar, which keeps the controls from hiding; the bar itself handles the touch.
 */
public class SeekBarTouchListener implements View.OnTouchListener {
    public final PlayerController2 host;

    public SeekBarTouchListener(PlayerController2 host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            host.touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            host.touching = false;
        }
        return false;
    }
}
