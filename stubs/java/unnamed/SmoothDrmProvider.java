// Stand-in for the INI player engine's DRM provider of smooth sources over the session controller (which refuses licences).
package unnamed;

import i.n.i.b.a.s.e.DrmSessionController;

import java.io.IOException;

public class SmoothDrmProvider implements DrmProvider {
    public final DrmSessionController controller;

    public SmoothDrmProvider(DrmSessionController controller) {
        this.controller = controller;
    }

    @Override
    public void acquireSession(PlaybackItem item) throws IOException {
        if (item.properties.drmConfig != null) {
            controller.acquireSession(item);
        }
    }
}
