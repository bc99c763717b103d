/*
 * Handles the next button by seeking the host's player forward by the host's seekStep through
 * PlayerController2.seekBy.
 */
package unnamed;

import android.view.View;

/**
 * Seeks forward by seekStep.
 */
public class NextClickListener implements View.OnClickListener {
    public final PlayerController2 host;

    public NextClickListener(PlayerController2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        PlayerController2.seekBy(host, host.seekStep, false);
    }
}
