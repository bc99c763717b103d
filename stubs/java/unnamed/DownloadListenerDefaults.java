// Stand-in for the default methods of the INI player engine's DownloadManager.Listener (desugared
// companion of ExoPlayer's DownloadManager.Listener), which do nothing.
package unnamed;

import i.n.i.b.a.s.e.DownloadManager;
import i.n.i.b.a.s.e.Requirements;

public final class DownloadListenerDefaults {
    private DownloadListenerDefaults() {
    }

    public static void onInitialized(DownloadManager.Listener listener, DownloadManager downloadManager) {
    }

    public static void onDownloadsPausedChanged(DownloadManager.Listener listener, DownloadManager downloadManager, boolean paused) {
    }

    public static void onIdle(DownloadManager.Listener listener, DownloadManager downloadManager) {
    }

    public static void onStopChanged(DownloadManager.Listener listener, DownloadManager downloadManager, boolean stopped) {
    }

    public static void onRequirementsChanged(DownloadManager.Listener listener, DownloadManager downloadManager,
            Requirements requirements, int notMetRequirements) {
    }
}
