/*
 * Turns a battery-changed broadcast into a percent string on the host's battery text view.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Shows the battery level in the title bar.
 */
public class BatteryReceiver extends BroadcastReceiver {
    public final PlayerController2 host;

    public BatteryReceiver(PlayerController2 host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Guards the division: a scale of 0 or less becomes 100, so level 45 shows as 45%, and
        // level 90 with scale 200 also shows 45%.
        if (scale <= 0) {
            scale = 100;
        }
        host.batteryText.setText(level * 100 / scale + "%");
    }
}
