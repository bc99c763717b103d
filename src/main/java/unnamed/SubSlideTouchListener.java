package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the sub-slide button pressed while it is touched; the click itself is left to the button.
 */
public class SubSlideTouchListener implements View.OnTouchListener {
    public final ViewerPageFragment fragment;

    public SubSlideTouchListener(ViewerPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        v.setPressed(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
        return false;
    }
}
