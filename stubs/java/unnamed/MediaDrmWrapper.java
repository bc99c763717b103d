// Stand-in for the INI player SDK's MediaDrm wrapper. DRM is a licence check: this stand-in
// refuses every scheme, so callers take their "DRM not supported" path.
package unnamed;

import android.media.UnsupportedSchemeException;

import java.util.UUID;

public class MediaDrmWrapper {
    private MediaDrmWrapper() {
    }

    public static MediaDrmWrapper create(UUID scheme) throws UnsupportedSchemeException {
        throw new UnsupportedSchemeException("DRM scheme not supported: " + scheme);
    }

    public void release() {
    }
}
