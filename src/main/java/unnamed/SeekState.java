/*
 * Holds a host reference together with a last position and a last duration, both starting at -1
 * until they are set.
 */
package unnamed;

public final class SeekState {
    public final SeekStateHost owner;
    public long lastPositionUs;
    public long lastDurationUs;

    public SeekState(SeekStateHost owner) {
        this.owner = owner;
        this.lastPositionUs = -1;
        this.lastDurationUs = -1;
    }
}
