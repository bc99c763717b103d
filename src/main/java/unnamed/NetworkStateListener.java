package unnamed;

import android.webkit.URLUtil;

/**
 * Gets ConnReceiver's codes. When Wi-Fi goes away (0 disabled, 7 disconnected) and no other
 * network is connected, a network stream stops where it is and shows the network message; the
 * play button restarts it from there.
 */
public class NetworkStateListener {
    public final PlayerController2 host;

    public NetworkStateListener(PlayerController2 host) {
        this.host = host;
    }

    public void onStateChanged(int state) {
        if (state != 0 && state != 7) {
            return;
        }
        if (host.finished || !URLUtil.isNetworkUrl(host.mediaPath) || NetworkUtil.getNetworkType(host.context) != 0) {
            return;
        }
        host.pauseAt(host.player.getCurrentPosition());
    }
}
