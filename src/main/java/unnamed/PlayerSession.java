package unnamed;

import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;

import com.alrelix.nplayer.ConnReceiver;
import com.alrelix.nplayer.act_player;

/**
 * One playback of act_player: its controller, the receivers it registers and their release.
 */
public class PlayerSession {
    public act_player activity = null;
    public boolean showBookmark = false;
    public boolean showLoop = false;
    public PlayerController2 playerController = null;
    public String packageName = "";
    public PackageInfo packageInfo = null;
    public ApplicationInfo applicationInfo = null;
    public ConnReceiver connReceiver = null;

    /**
     * Listens for Wi-Fi changes, so that a stream that loses its network stops with the network
     * message.
     */
    public void setup() {
        connReceiver = new ConnReceiver(activity);
        connReceiver.stateListener = new NetworkStateListener(playerController);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        activity.registerReceiver(connReceiver, filter);
    }

    /**
     * Unregisters the receivers, stops the control updates and the loop, and tears the player
     * down. A second call finds nothing left to release.
     */
    public void release() {
        if (connReceiver != null) {
            activity.unregisterReceiver(connReceiver);
            connReceiver = null;
        }
        PlayerController2 controller = playerController;
        if (controller == null) {
            return;
        }
        controller.updateThread = null;
        controller.uiHandler.removeCallbacks(controller.loopCheckTask);
        try {
            activity.unregisterReceiver(controller.batteryReceiver);
        } catch (IllegalArgumentException e) {
            // already unregistered by an earlier release
        }
        controller.player.uninitMedia();
    }

    /**
     * Plays path again from position (msec) on new views and a new player, as when the screen
     * comes back after release.
     */
    public void startPlayer(boolean reload, int position, String path) {
        if (connReceiver == null) {
            setup();
        }
        playerController.mediaPath = path;
        playerController.reload(reload, position);
        playerController.player.controller = new PlaybackCallback(this);
    }
}
