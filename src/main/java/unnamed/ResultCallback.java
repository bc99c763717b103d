/*
 * Event that passes the dispatcher's id, together with the captured request id and payload, to a
 * listener's onData.
 */
package unnamed;

import sdk.player.internal.base.api.session.events.EventDispatcher;

public final class ResultCallback implements ListenerEvent {
    public final EventDispatcher owner;
    public final MediaSourceInfo.Id requestId;
    public final byte[] payload;

    public ResultCallback(EventDispatcher owner, MediaSourceInfo.Id requestId, byte[] payload) {
        this.owner = owner;
        this.requestId = requestId;
        this.payload = payload;
    }

    @Override
    public final void invoke(Object o) {
        EventDispatcher owner = this.owner;
        MediaSourceInfo.Id requestId = this.requestId;
        byte[] payload = this.payload;
        ((EventSource.Listener) o).onData(owner.id, requestId, payload);
    }
}
