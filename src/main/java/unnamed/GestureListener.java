/*
 * Toggles the player controller's controls on each single tap, flipping the state held in its
 * controlsVisible flag.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A tap on the picture shows or hides the controls.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final PlayerController2 host;

    public GestureListener(PlayerController2 host) {
        this.host = host;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // GestureDetector drops the rest of a gesture whose onDown returned false, so true is
        // needed for single taps to arrive.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        host.setControlsVisible(!host.controlsVisible);
        return true;
    }
}
