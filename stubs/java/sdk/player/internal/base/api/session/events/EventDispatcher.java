// Stand-in for the vendor player SDK's session event dispatcher: identified by id.
package sdk.player.internal.base.api.session.events;

public class EventDispatcher {
    public final int id;

    public EventDispatcher(int id) {
        this.id = id;
    }
}
