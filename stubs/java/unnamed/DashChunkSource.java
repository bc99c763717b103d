// Stand-in for the INI player engine's dash chunk source factory.
package unnamed;

public class DashChunkSource {
    public static class Factory {
        public final DataSourceProvider dataSourceProvider;

        public Factory(DataSourceProvider dataSourceProvider) {
            this.dataSourceProvider = dataSourceProvider;
        }
    }
}
