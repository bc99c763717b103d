// Stand-in for the INI player engine's HTTP data source (ExoPlayer DefaultHttpDataSource renamed): its
// factory keeps the settings and makes no source.
package unnamed;

public final class DefaultHttpSource {
    public static final class Factory implements i.n.i.b.a.s.e.HttpDataSource.Factory {
        public String userAgent;
        public boolean allowCrossProtocolRedirects;

        @Override
        public DataSource createDataSource() {
            throw new UnsupportedOperationException("no HTTP data source");
        }
    }
}
