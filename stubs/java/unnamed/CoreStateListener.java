// Stand-in for the INI player's listener of PlayerCore play-state events. PlayerCore delivers them to the
// player's event handler while this listener is attached.
package unnamed;

public class CoreStateListener {
    public final Object owner;

    public CoreStateListener(Object owner) {
        this.owner = owner;
    }
}
