// Stand-in for the INI player's listener of PlayerCore prepared, completion, buffering, seek and video-size events. PlayerCore delivers them to the
// player's event handler while this listener is attached.
package unnamed;

public class CoreListener {
    public final Object owner;

    public CoreListener(Object owner) {
        this.owner = owner;
    }
}
