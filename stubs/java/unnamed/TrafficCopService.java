// Stand-in for the vendor player's traffic plugin service.
package unnamed;

import i.n.i.b.a.s.e.PluginBridge;

public interface TrafficCopService extends PluginBridge {
}
