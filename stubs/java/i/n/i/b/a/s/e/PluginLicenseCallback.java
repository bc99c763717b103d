// Stand-in for the INI player's plugin-driven licence callback.
package i.n.i.b.a.s.e;

import unnamed.LicenseCallback;
import unnamed.PlayerConfig;

public class PluginLicenseCallback implements LicenseCallback {
    public final PluginBridge plugin;
    public final HttpSource.Factory httpFactory;
    public final PlayerConfig config;

    public PluginLicenseCallback(PluginBridge plugin, HttpSource.Factory httpFactory, PlayerConfig config) {
        this.plugin = plugin;
        this.httpFactory = httpFactory;
        this.config = config;
    }
}
