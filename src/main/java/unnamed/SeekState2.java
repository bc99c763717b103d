/*
 * Tracks the state of a seek search over a stream; finish empties the sample, marks the search
 * done, rewinds the input's peek position and returns 0.
 */
package unnamed;

public final class SeekState2 {

    public final int searchLength;
    public final TrackGroup trackGroup;
    public final Sample sample;


    public boolean finished;

    public boolean firstRead;

    public boolean lastRead;



    public long firstTime;


    public long lastTime;


    public long duration;

    public SeekState2(int searchLength) {
        this.searchLength = searchLength;
        trackGroup = new TrackGroup(0L);
        // One above Long.MIN_VALUE; marks a time that is not yet known.
        firstTime = -9223372036854775807L;
        lastTime = -9223372036854775807L;
        duration = -9223372036854775807L;
        sample = new Sample();
    }

    public final int finish(PeekableInput input) {
        sample.reset(AndroidVersion.EMPTY_ARRAY);
        finished = true;
        input.resetPeek();
        return 0;
    }

}
