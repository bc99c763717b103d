package unnamed;

/**
 * The session's hook on its player: passes the player's status reports (0 playing, 2 completed,
 * 3 error with its code) on to AppHolder's handler.
 */
public class PlaybackCallback {
    public final PlayerSession session;

    public PlaybackCallback(PlayerSession session) {
        this.session = session;
    }

    public void onPlayStatus(int what, String code) {
        PlayerController.sendPlayStatus(session.playerController.player, what, code);
    }
}
