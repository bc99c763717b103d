// Stand-in for the INI player's load-event plugin.
package unnamed;

import i.n.i.b.a.s.e.PluginBridge;

public interface LoadEventPlugin extends PluginBridge {
}
