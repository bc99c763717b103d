// Stand-in for the INI player's plugin link of one request stream.
package unnamed;

import i.n.i.b.a.s.e.PluginBridge;

public class PluginLink {
    public final PluginBridge bridge;
    public final int linkId;

    public PluginLink(PluginBridge bridge, int linkId) {
        this.bridge = bridge;
        this.linkId = linkId;
    }
}
