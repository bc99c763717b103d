package unnamed;

import io.sentry.event.Event;

/**
 * A predicate for filtering events.
 *
 */
public interface EventFilter {
    /**
     * Returns whether the supplied event passes this filter.
     *
     * @param event the event to check
     */
    boolean accept(Event event);
}
