/*
 * Dispatcher listener that treats each event object as a CompletionTarget and calls its
 * onComplete. The factory, reporter and session are only stored as public fields, and onEvent does
 * not read them.
 */
package unnamed;

import media.player.internal.engine.api.stream.events.PlaybackReporter;

public final class EventListenerAdapter implements EventDispatcher.Listener {
    public final CompletionTarget.Factory listenerFactory;
    public final PlaybackReporter reporter;
    public final StreamSession session;

    public EventListenerAdapter(final CompletionTarget.Factory eventListenerFactory,
                                final PlaybackReporter reporter,
                                final StreamSession session) {
        this.listenerFactory = eventListenerFactory;
        this.reporter = reporter;
        this.session = session;
    }

    @Override
    public final void onEvent(final Object o) {
        // An event of another type fails here with ClassCastException; a null event fails at the
        // call below.
        final CompletionTarget eventListener = (CompletionTarget) o;
        eventListener.onComplete();
    }

}
