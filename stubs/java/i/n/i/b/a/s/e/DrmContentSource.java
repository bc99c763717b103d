// Stand-in for the INI player's DRM-protected content source (OMA DRM transport streams). DRM is a
// licence check: this stand-in refuses to open, with the DRM error code callers handle.
package i.n.i.b.a.s.e;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.MediaRequest;
import unnamed.StreamSource;

public class DrmContentSource implements StreamSource {
    @Override
    public long open(MediaRequest request) throws IOException {
        throw new IOException("DRM_EXCEPTION: -20");
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return -1;
    }

    @Override
    public Uri getUri() {
        return null;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return Collections.emptyMap();
    }

    @Override
    public void close() {
    }
}
