package unnamed;

import android.view.View;

/**
 * Hides the seek position shown while dragging the bar.
 */
public class HideMessageTask implements Runnable {
    public final PlayerController2 host;

    public HideMessageTask(PlayerController2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.playSeekText.setVisibility(View.GONE);
    }
}
