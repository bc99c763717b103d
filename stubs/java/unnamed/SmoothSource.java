// Stand-in for the INI player engine's SmoothStreaming source (ExoPlayer SsMediaSource renamed).
package unnamed;

public class SmoothSource {
    public static class Builder extends SourceBuilder {
        public final SmoothChunkSource.Factory chunkSourceFactory;
        public long liveOffsetMs;

        public Builder(SmoothChunkSource.Factory chunkSourceFactory, DataSourceProvider manifestSourceProvider) {
            super(manifestSourceProvider);
            this.chunkSourceFactory = chunkSourceFactory;
        }
    }
}
