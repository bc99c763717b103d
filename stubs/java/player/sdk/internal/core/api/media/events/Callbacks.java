// Stand-in for the vendor player SDK's media event callbacks.
package player.sdk.internal.core.api.media.events;

public final class Callbacks {
    private Callbacks() {
    }

    public interface Listener {
    }
}
