/*
 * Connects the seek bar to PlayerController2. During a drag it sets flags that stop the controls
 * from hiding; on release it turns the bar's absolute value into a relative seek.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;

/**
 * Dragging the bar shows the time under the thumb; letting go seeks there.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayerController2 host;

    public SeekBarListener(PlayerController2 host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by the periodic progress refresh are ignored.
        if (!fromUser) {
            return;
        }
        // Progress is in msec: 125000 shows "00:02:05".
        host.playSeekText.setText(PlayerUtils.formatTime(progress / 1000));
        host.playSeekText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        host.dragging = true;
        host.trackingPosition = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        host.dragging = false;
        host.trackingPosition = false;
        // seekBy takes an offset: with the bar at 90000 and playback at 60000, it seeks +30000.
        PlayerController2.seekBy(host, seekBar.getProgress() - host.player.getCurrentPosition(), true);
        host.uiHandler.removeCallbacks(host.hideMessageTask);
        // Removing the pending hideMessageTask first keeps only one delayed run.
        host.uiHandler.postDelayed(host.hideMessageTask, 1000);
    }
}
