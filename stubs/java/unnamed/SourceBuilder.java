// Stand-in for the INI player engine's media source factory (ExoPlayer MediaSourceFactory renamed):
// the settings all builders share, and create().
package unnamed;

import i.n.i.b.a.s.e.PluginBridge;
import i.n.i.b.a.s.e.PluginContext;

public class SourceBuilder {
    public final DataSourceProvider dataSourceProvider;
    public DrmProvider drmProvider;
    public PreloadedManifest preloadedManifest;
    public PluginBridge plugin;
    public PluginContext pluginContext;
    public PlayerConfig config;
    public LoadErrorPolicy retryPolicy;

    public SourceBuilder(DataSourceProvider dataSourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
    }

    public BaseSource create(PlaybackItem item) {
        return new BaseSource(item, drmProvider);
    }
}
