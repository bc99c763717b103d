// Stand-in for the INI player engine's download cache type (ExoPlayer Cache renamed), as DownloadStore
// holds it.
package i.n.i.b.a.s.e;

import media.net.io.base.android.shared.engine.Cache;

public interface MediaCache extends Cache {
}
