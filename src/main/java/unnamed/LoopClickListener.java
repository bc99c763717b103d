package unnamed;

import android.view.View;

/**
 * The loop button: marks the start, then the end (which starts the loop), then clears the loop.
 */
public class LoopClickListener implements View.OnClickListener {
    public final PlayerController2 host;

    public LoopClickListener(PlayerController2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.setLoopMark(false, true);
        if (host.loopState == 2) {
            host.uiHandler.removeCallbacks(host.loopCheckTask);
            host.uiHandler.postDelayed(host.loopCheckTask, host.refreshInterval);
        }
    }
}
