/*
 * Handles the rewind button by delegating to the controller's shared seek routine.
 */
package unnamed;

import android.view.View;

/**
 * Seeks back by seekStep.
 */
public class PrevClickListener implements View.OnClickListener {
    public final PlayerController2 host;

    public PrevClickListener(PlayerController2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Negating seekStep lets seekBy move backward. The false differs from the seek bar's
        // release, which passes true.
        PlayerController2.seekBy(host, -host.seekStep, false);
    }
}
