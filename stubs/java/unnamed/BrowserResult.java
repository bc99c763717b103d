// Stands in for androidx.media.MediaBrowserServiceCompat.Result as the app's shrunk media copy exposed it to
// ResultReceiverCallback (constructor, onResultSent as c, the flags as d); the served class keeps them package-private.
package unnamed;

public abstract class BrowserResult {
    public int d;

    public BrowserResult(Object debug) {
    }

    public abstract void c(Object result);
}
