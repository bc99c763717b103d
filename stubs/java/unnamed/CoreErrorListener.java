// Stand-in for the INI player's listener of PlayerCore error events. PlayerCore delivers them to the
// player's event handler while this listener is attached.
package unnamed;

public class CoreErrorListener {
    public final Object owner;

    public CoreErrorListener(Object owner) {
        this.owner = owner;
    }
}
