package unnamed;

import android.widget.CompoundButton;

/**
 * The ratio toggle: checked stretches the picture to the screen, unchecked fits it keeping its ratio.
 */
public class RatioCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final PlayerController2 host;

    public RatioCheckedListener(PlayerController2 host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        host.player.updateVideoSize(!isChecked);
    }
}
