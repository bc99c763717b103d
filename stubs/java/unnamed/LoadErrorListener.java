// Stand-in for the INI player engine's load error listener (ExoPlayer MediaSourceEventListener renamed).
package unnamed;

import java.io.IOException;

public interface LoadErrorListener {
    void onLoadError(int windowIndex, Object mediaPeriodId, LoadRequest request, LoadResponse response,
                     IOException error, boolean wasCanceled);

    /** The window and period an event belongs to. */
    class Source {
        public final int index;
        public final Object key;

        public Source(int index, Object key) {
            this.index = index;
            this.key = key;
        }
    }
}
