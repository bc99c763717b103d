// Stand-in for the INI player engine's media source events (ExoPlayer MediaSourceEventListener
// renamed): the dispatcher keeps the last load events for whoever reads them.
package unnamed;

import java.io.IOException;

public interface SourceEvents {
    class Dispatcher {
        public LoadEventInfo lastCompleted;
        public LoadEventInfo lastError;
        public IOException lastException;

        public void loadCompleted(LoadEventInfo info, int dataType) {
            lastCompleted = info;
        }

        public void loadError(LoadEventInfo info, int dataType, IOException error, boolean wasCanceled) {
            lastError = info;
            lastException = error;
        }
    }
}
