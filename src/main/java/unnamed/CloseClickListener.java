/*
 * Finishes the host's activity when clicked; nothing else is released here.
 */
package unnamed;

import android.view.View;

/**
 * Closes the player screen.
 */
public class CloseClickListener implements View.OnClickListener {
    public final PlayerController2 host;

    public CloseClickListener(PlayerController2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.activity.finish();
    }
}
