// Stand-in for the INI player engine's data source factory (ExoPlayer DataSource.Factory renamed).
package unnamed;

public interface DataSourceProvider {
    StreamSource createDataSource();
}
