// Stand-in for the INI player engine's playback info (ExoPlayer PlaybackInfo renamed). States:
// 1 idle, 2 buffering, 3 ready, 4 ended.
package unnamed;

public class PlaybackSnapshot {
    public final PlaylistTimeline timeline;
    public final PeriodId periodId;
    public final int state;
    public final Exception error;

    public PlaybackSnapshot(PlaylistTimeline timeline, PeriodId periodId, int state, Exception error) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.state = state;
        this.error = error;
    }

    public PlaybackSnapshot withState(int state) {
        return new PlaybackSnapshot(timeline, periodId, state, error);
    }

    public PlaybackSnapshot withError(Exception error) {
        return new PlaybackSnapshot(timeline, periodId, state, error);
    }

    public static class PeriodId {
        public final Object uid;

        public PeriodId(Object uid) {
            this.uid = uid;
        }
    }
}
