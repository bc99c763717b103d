/*
 * Handles a click on the countdown dialog's button: tells an attached PlayerController to process
 * the study message, cancels the countdown timer if one exists, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.Timer;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final CountdownDialog dialog;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        CountdownDialog countdown = this.dialog;
        Object listener = countdown.listener;
        if (listener != null) {
            // The listener is stored as Object and cast here, so any other type throws
            // ClassCastException.
            PlayerController controller = (PlayerController) listener;
            int mode = countdown.mode;
            controller.onStudyProcessMessage(true);
        }
        Timer timer = this.dialog.timer;
        if (timer != null) {
            timer.cancel();
        }
        this.dialog.dismiss();
    }

    public DismissClickListener(CountdownDialog dialog) {
        this.dialog = dialog;
    }
}
