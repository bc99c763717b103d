// Stand-in for the INI player's playback sample tracker: entries forget their last sample on seek.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PlaybackTracker {
    public final Object owner;
    public final List<Entry> entries = new ArrayList<>();
    public long positionMs;
    public boolean stopped;

    public static class Entry {
        public Object lastSample;
        public int lastIndex = -1;
    }

    public PlaybackTracker(Object owner) {
        this.owner = owner;
    }

    public void update(long positionMs) {
        this.positionMs = positionMs;
        this.stopped = false;
    }

    public void stop() {
        this.stopped = true;
    }
}
