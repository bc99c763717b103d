// Stand-in for the INI player engine's load error policy (ExoPlayer LoadErrorHandlingPolicy renamed).
package unnamed;

import java.io.IOException;

public interface LoadErrorPolicy {
    /** The delay before a retry, or -9223372036854775807 (unset) for no retry. */
    long retryDelayMsFor(ErrorInfo info);

    class ErrorInfo {
        public final LoadEventInfo loadEventInfo;
        public final MediaLoadInfo mediaLoadData;
        public final IOException exception;
        public final int errorCount;

        public ErrorInfo(LoadEventInfo loadEventInfo, MediaLoadInfo mediaLoadData, IOException exception,
                         int errorCount) {
            this.loadEventInfo = loadEventInfo;
            this.mediaLoadData = mediaLoadData;
            this.exception = exception;
            this.errorCount = errorCount;
        }
    }
}
