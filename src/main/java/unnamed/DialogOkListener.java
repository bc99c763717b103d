package unnamed;

import android.content.DialogInterface;

/**
 * Closes the no-network dialog; the player stays stopped with its network message.
 */
public class DialogOkListener implements DialogInterface.OnClickListener {
    public final PlayerController2 host;

    public DialogOkListener(PlayerController2 host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
