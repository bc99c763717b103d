package unnamed;

import android.widget.CompoundButton;

/**
 * The lock toggle: a locked screen hides the bookmark and chapter buttons and panels.
 */
public class LockToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final PlayerController2 host;

    public LockToggleListener(PlayerController2 host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        host.screenLocked = isChecked;
        host.setLocked(isChecked);
    }
}
