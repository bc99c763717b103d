// Stand-in for the INI player engine's progressive source (ExoPlayer ProgressiveMediaSource renamed).
package unnamed;

public class ProgressiveSource {
    public static class Builder extends SourceBuilder {
        public final ParserFactory parserFactory;

        public Builder(DataSourceProvider dataSourceProvider, ParserFactory parserFactory) {
            super(dataSourceProvider);
            this.parserFactory = parserFactory;
        }
    }
}
