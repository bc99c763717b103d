// Stand-in for the INI player's listener of PlayerCore info events. PlayerCore delivers them to the
// player's event handler while this listener is attached.
package unnamed;

public class CoreInfoListener {
    public final Object owner;

    public CoreInfoListener(Object owner) {
        this.owner = owner;
    }
}
