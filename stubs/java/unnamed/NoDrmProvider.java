// Stand-in for the INI player engine's provider for clear content (DrmSessionManager.DRM_UNSUPPORTED).
package unnamed;

import java.io.IOException;

public class NoDrmProvider implements DrmProvider {
    @Override
    public void acquireSession(PlaybackItem item) throws IOException {
        if (item.properties.drmConfig != null) {
            throw new IOException("DRM_EXCEPTION: -20");
        }
    }
}
