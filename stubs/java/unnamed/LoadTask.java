// Stand-in for the INI player engine's load task (ExoPlayer Loader.LoadTask renamed): retry bookkeeping of one loadable.
package unnamed;

import java.io.IOException;

public class LoadTask<T extends Loadable> {
    public final T loadable;
    public final int minRetryCount;
    public IOException currentError;
    public int errorCount;

    public LoadTask(T loadable, int minRetryCount) {
        this.loadable = loadable;
        this.minRetryCount = minRetryCount;
    }
}
