// Stand-in for the INI player engine's DRM session manager (ExoPlayer DefaultDrmSessionManager
// renamed). DRM is a licence check: acquiring a session is refused with the INI DRM error
// "application verification failed" (-20), which the player reports as an error event.
package i.n.i.b.a.s.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DeviceDrmInfo;
import unnamed.LicenseCallback;
import unnamed.LoadErrorPolicy;
import unnamed.MediaDrmSupplier;
import unnamed.PlaybackItem;
import unnamed.PlayerConfig;

public class DrmSessionController {
    public final LicenseCallback callback;
    public final PlayerConfig config;
    public final List<Object> sessions = new ArrayList<>();
    public int mode;
    public byte[] keySetId;

    public DrmSessionController(MediaDrmSupplier supplier, LicenseCallback callback, HashMap keyRequestParameters,
                                boolean multiSession, int[] trackTypes, boolean playClearSamples,
                                LoadErrorPolicy retryPolicy, long sessionKeepaliveMs, DeviceDrmInfo deviceDrmInfo,
                                PlayerConfig config) {
        this.callback = callback;
        this.config = config;
    }

    public void acquireSession(PlaybackItem item) throws IOException {
        throw new IOException("DRM_EXCEPTION: -20");
    }
}
