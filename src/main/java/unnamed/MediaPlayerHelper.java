package unnamed;

import com.solronor.kakaoslide.viewer.page.activity.KSCommonViewerActivity;
import com.talbelor.player.TalbelorMediaPlayerListenerInterface;

/**
 * Ties a viewer to the Talbelor media player: the viewer that plays and the listener told about
 * playback. Both are cleared when the viewer goes.
 */
public class MediaPlayerHelper {
    public KSCommonViewerActivity host;
    public TalbelorMediaPlayerListenerInterface listener;

    public MediaPlayerHelper(KSCommonViewerActivity host) {
        this.host = host;
        this.listener = host.playerListener;
    }
}
