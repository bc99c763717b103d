// Stand-in for the INI player engine's media item as timelines hold it (ExoPlayer MediaItem renamed).
package unnamed;

import android.net.Uri;

public class MediaEntry {
    public final String mediaId;
    public final Uri uri;
    /** Null when the entry has no uri. */
    public final PlaybackProperties playbackProperties;

    public MediaEntry(String mediaId, Uri uri) {
        this.mediaId = mediaId;
        this.uri = uri;
        this.playbackProperties = uri != null ? new PlaybackProperties(uri, null) : null;
    }

    public static class PlaybackProperties {
        public final Uri uri;
        public final Object tag;

        public PlaybackProperties(Uri uri, Object tag) {
            this.uri = uri;
            this.tag = tag;
        }
    }

    public static class Builder {
        public String mediaId;
        public Uri uri;

        public MediaEntry build() {
            return new MediaEntry(mediaId != null ? mediaId : "", uri);
        }
    }

    public static class LiveConfiguration {
        public final long targetOffsetMs;

        public LiveConfiguration(long targetOffsetMs) {
            this.targetOffsetMs = targetOffsetMs;
        }
    }
}
