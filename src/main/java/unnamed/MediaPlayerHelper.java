package unnamed;

import com.solronor.kakaoslide.common.GlobalApplication;
import com.solronor.kakaoslide.viewer.page.activity.KSCommonViewerActivity;
import com.talbelor.drm.DRMClient;
import com.talbelor.player.TalbelorMediaPlayer;
import com.talbelor.player.TalbelorMediaPlayerListenerInterface;

import java.io.File;

/**
 * Ties a viewer to the Talbelor media player: the viewer that plays and the listener told about
 * playback. Both are cleared when the viewer goes.
 */
public class MediaPlayerHelper {
    public KSCommonViewerActivity host;
    public TalbelorMediaPlayerListenerInterface listener;
    public ViewerDownloadManager dataManager;

    public MediaPlayerHelper(KSCommonViewerActivity host) {
        this.host = host;
        this.listener = host.playerListener;
        this.dataManager = host.downloadSession;
    }

    /** Ends a play request that could not start: the screen may sleep again and the wait dialog goes. */
    public void onPrepareFailed() {
        if (host == null) {
            return;
        }
        host.setScreenAlwaysOn(false);
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    host.dismissDialog(0);
                } catch (IllegalArgumentException e) {
                    // the wait dialog was not showing
                }
            }
        });
    }

    /**
     * Plays a prepared DRM video from the DRM client's local address, starting at position ms;
     * false when the player could not be started.
     */
    public boolean startPlayback(String path, int position, TalbelorMediaPlayerListenerInterface playListener, String title) {
        String userKey = GlobalApplication.getInstance(host).sessionManager.getUserKey();
        int headerSize = DRMClient.GetMediaHeaderSize(path, userKey);
        return TalbelorMediaPlayer.getInstance().playMP4Video(playListener, host, host, DrmSession.deriveKey(path), title,
                path, new File(path).length(), headerSize, 0, position);
    }

    /** The application's Dalvilia DRM agent, or null without the application. */
    public DalviliaDrmAgent getDrmAgent() {
        GlobalApplication application = host == null ? null : GlobalApplication.getInstance(host);
        return application == null ? null : application.dalviliaDrm;
    }
}
