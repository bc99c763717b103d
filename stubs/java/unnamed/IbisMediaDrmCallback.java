// Stand-in for the INI player's Widevine licence callback. DRM is a licence check: the licence server stand-in always refuses.
package unnamed;

import i.n.i.b.a.s.e.HttpSource;

public class IbisMediaDrmCallback implements LicenseCallback {
    public static final Object LOCK = new Object();
    public final HttpSource.Factory httpFactory;
    public final PlayerConfig config;

    public IbisMediaDrmCallback(HttpSource.Factory httpFactory, PlayerConfig config) {
        this.httpFactory = httpFactory;
        this.config = config;
    }
}
