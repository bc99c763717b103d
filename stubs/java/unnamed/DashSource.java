// Stand-in for the INI player engine's DASH source (ExoPlayer DashMediaSource renamed).
package unnamed;

public class DashSource {
    public static class Builder extends SourceBuilder {
        public final DashChunkSource.Factory chunkSourceFactory;

        public Builder(DashChunkSource.Factory chunkSourceFactory, DataSourceProvider manifestSourceProvider) {
            super(manifestSourceProvider);
            this.chunkSourceFactory = chunkSourceFactory;
        }
    }
}
