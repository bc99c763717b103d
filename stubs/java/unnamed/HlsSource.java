// Stand-in for the INI player engine's HLS source (ExoPlayer HlsMediaSource renamed).
package unnamed;

import java.util.Map;

public class HlsSource {
    public static class Builder extends SourceBuilder {
        public AllowedValueCollector playlistParserFactory;
        public boolean chunklessPreparation;
        public Map<String, String> requestHeaders;
        public boolean lowLatency;
        public BandwidthTracker bandwidthTracker;
        public PlaylistTrackerFactory playlistTrackerFactory;
        public SegmentParserFactory segmentParserFactory;

        /**
         * Leaves the parser and tracker factories null, while ExoPlayer's HlsMediaSource.Factory
         * fills in defaults.
         */
        public Builder(DataSourceProvider dataSourceProvider) {
            super(dataSourceProvider);
        }
    }
}
