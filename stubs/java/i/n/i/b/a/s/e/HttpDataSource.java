// Stand-in for the INI player engine's HTTP data source (ExoPlayer HttpDataSource renamed): only its
// factory type, as DownloadStore holds it.
package i.n.i.b.a.s.e;

import unnamed.DataSource;

public interface HttpDataSource {
    interface Factory extends DataSource.Factory {
    }
}
