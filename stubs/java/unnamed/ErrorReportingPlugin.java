// Stand-in for the INI player's error-reporting plugin.
package unnamed;

import i.n.i.b.a.s.e.PluginBridge;

public interface ErrorReportingPlugin extends PluginBridge {
}
