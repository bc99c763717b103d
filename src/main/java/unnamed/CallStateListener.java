package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.alrelix.nplayer.act_player;

/**
 * Pauses the player while the phone rings or a call is active; play resumes by the play button.
 */
public class CallStateListener extends PhoneStateListener {
    public final act_player activity;

    public CallStateListener(act_player activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        PlayerSession session = activity.controller;
        if (state == TelephonyManager.CALL_STATE_IDLE || session == null) {
            return;
        }
        PlayerController2 player = session.playerController;
        player.activity.runOnUiThread(new UiRunnable(player));
        player.player.pause();
    }
}
