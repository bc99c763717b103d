// Stand-in for the INI player engine's download record (ExoPlayer Download renamed), with the fields
// that DownloadStore reads.
package unnamed;

import android.net.Uri;

public final class Download {
    public static final class Request {
        public final Uri uri;

        public Request(Uri uri) {
            this.uri = uri;
        }
    }

    public static final class Progress {
        public float percentDownloaded;
    }

    public final Request request;
    public final int state;
    public final long startTimeMs;
    public final long updateTimeMs;
    public final long contentLength;
    public final int stopReason;
    public final int failureReason;
    public final Progress progress = new Progress();

    /**
     * Checks nothing, unlike ExoPlayer's Download, which rejects a failure reason that does not
     * match a failed state.
     */
    public Download(Request request, int state, long startTimeMs, long updateTimeMs, long contentLength,
            int stopReason, int failureReason) {
        this.request = request;
        this.state = state;
        this.startTimeMs = startTimeMs;
        this.updateTimeMs = updateTimeMs;
        this.contentLength = contentLength;
        this.stopReason = stopReason;
        this.failureReason = failureReason;
    }
}
