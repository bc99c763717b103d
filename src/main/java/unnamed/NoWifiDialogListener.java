/*
 * Handles the no-Wi-Fi dialog's button by dismissing the dialog, with no change to playback.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Closes the no-Wi-Fi dialog; the player stays stopped.
 */
public class NoWifiDialogListener implements DialogInterface.OnClickListener {
    public final PlayerController2 host;

    public NoWifiDialogListener(PlayerController2 host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
