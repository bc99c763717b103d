package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes the touches of the gesture layer to the controller's GestureDetector.
 */
public class GestureTouchListener implements View.OnTouchListener {
    public final PlayerController2 host;

    public GestureTouchListener(PlayerController2 host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return host.gestureDetector.onTouchEvent(event);
    }
}
