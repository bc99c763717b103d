package unnamed;

import com.talbelor.player.TalbelorMediaPlayerListenerInterface;

/**
 * The slide viewer's listener for the Talbelor video player: the viewer keeps nothing of a play,
 * so each report is taken and dropped.
 */
public class PlayerListener implements TalbelorMediaPlayerListenerInterface {
    @Override
    public void onPlayerFinish(String mediaPath, int result, int playTime) {
    }

    @Override
    public void onPlayerPause(String mediaPath, int playtime) {
    }

    @Override
    public void onPlayerResume() {
    }
}
