// Stand-in for the INI player engine's smooth chunk source factory.
package unnamed;

public class SmoothChunkSource {
    public static class Factory {
        public final DataSourceProvider dataSourceProvider;

        public Factory(DataSourceProvider dataSourceProvider) {
            this.dataSourceProvider = dataSourceProvider;
        }
    }
}
