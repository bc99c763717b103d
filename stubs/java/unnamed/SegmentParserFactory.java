// Stand-in for the INI player engine's HLS segment extractor factory.
package unnamed;

import i.n.i.b.a.s.e.PluginBridge;

public class SegmentParserFactory {
    public final PlayerConfig config;
    public PluginBridge plugin;
    public BandwidthTracker bandwidthTracker;

    public SegmentParserFactory(PlayerConfig config) {
        this.config = config;
    }
}
