/*
 * Holds the queue as an ordered list of items whose fields are all final, plus an index into it.
 * Callers change items and position directly, so nothing here keeps position inside the list's
 * bounds.
 */
package unnamed;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio service's play queue; position is the index of the next item to play.
 */
public class Playlist {
    /**
     * The reference is final but the list itself is open to change; an empty list still has
     * position 0.
     */
    public final List<PlaylistItem> items = new ArrayList<>();
    public int position = 0;

    public static class PlaylistItem {
        public final String id;
        public final String author;
        public final String title;
        public final String album;
        public final String source;
        public final String coverUrl;
        /**
         * No check ties startPosition to duration.
         */
        public final long duration;
        public final int startPosition;
        public final Intent contentIntent;

        public PlaylistItem(String id, String author, String title, String album, String source, String coverUrl,
                            long duration, int startPosition, Intent contentIntent) {
            this.id = id;
            this.author = author;
            this.title = title;
            this.album = album;
            this.source = source;
            this.coverUrl = coverUrl;
            this.duration = duration;
            this.startPosition = startPosition;
            this.contentIntent = contentIntent;
        }
    }
}
