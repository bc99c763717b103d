/*
 * Passes its single fixed event payload to each target it is given; the target must be an
 * EventReceiver or the cast fails.
 */
package unnamed;

public final class ActionConsumer implements Consumer {

    public final EventPayload action;

    public ActionConsumer(EventPayload action) {
        this.action = action;
    }

    @Override
    public final void accept(Object target) {
        EventPayload action = this.action;
        ((EventReceiver) target).onEvent(action);
    }
}
