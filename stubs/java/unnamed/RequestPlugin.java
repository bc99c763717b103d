// Stand-in for the INI player's request-rewriting plugin.
package unnamed;

import i.n.i.b.a.s.e.PluginBridge;

public interface RequestPlugin extends PluginBridge {
}
