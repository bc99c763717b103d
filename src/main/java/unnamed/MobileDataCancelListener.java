/*
 * Handles the negative button of the mobile data dialog by only dismissing it, so playback is not
 * restarted.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Declines mobile data; the player stays stopped.
 */
public class MobileDataCancelListener implements DialogInterface.OnClickListener {
    public final PlayerController2 host;

    public MobileDataCancelListener(PlayerController2 host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
