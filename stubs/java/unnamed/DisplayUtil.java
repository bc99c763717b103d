// Stand-in for the INI player engine's assertion and uri helpers (ExoPlayer Assertions and
// UriUtil renamed; the app uses the same name for display helpers).
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.WindowManager;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * ExoPlayer's ActionFileUpgradeUtil.upgradeAndDelete; the stand-in download index keeps no
     * downloads, so a legacy action file is left as it is.
     */
    public static void upgradeActionFileToIndex(java.io.File actionFile, Object downloadIdProvider,
            DefaultDownloadIndex downloadIndex, boolean deleteOnFailure, boolean addNewDownloadsAsCompleted)
            throws java.io.IOException {
    }

    /** Resolves reference against baseUrl as a browser would; null when either is null. */
    public static Uri resolveToUri(String baseUrl, String reference) {
        if (reference == null) {
            return null;
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return Uri.parse(reference);
        }
        try {
            return Uri.parse(java.net.URI.create(baseUrl).resolve(reference).toString());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // The app's display helpers (slide viewer).

    /** The slide viewer's pager of fixed-shape pages fits every screen the app runs on. */
    public static boolean supportsPagerLayout(Context context) {
        return true;
    }

    /** Width of the screen in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Whether the activity's window hides the status bar. */
    public static boolean isFullscreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
