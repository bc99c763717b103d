package unnamed;

import com.talbelor.drm.DRMClient;

/**
 * The app's side of the Talbelor DRM: the app code it registers with, the address under which the
 * DRM client's local server plays a prepared file, and licence removal.
 */
public class DrmSession {
    public static int appCode = 0;
    public static int serverPort = 18080;

    public final int sessionAppCode;

    public DrmSession() {
        this.sessionAppCode = appCode;
    }

    /** The local streaming address of a DRM file path. */
    public static String deriveKey(String drmFilePath) {
        if (drmFilePath == null) {
            return null;
        }
        return "http://localhost:" + serverPort + (drmFilePath.startsWith("/") ? "" : "/") + drmFilePath;
    }

    /** Drops the licence (the prepared media) of a DRM file. */
    public static void removeLicense(String drmFilePath) {
        DRMClient.RemoveMediaPlay(drmFilePath);
    }
}
