// Stand-in for the INI player's base plugin.
package unnamed;

import i.n.i.b.a.s.e.PluginBridge;

public interface BasePlugin extends PluginBridge {
}
