/*
 * A callback that receives a Sentry EventBuilder as its single result.
 */
package unnamed;

import io.sentry.event.EventBuilder;

public interface EventListener {
    void onResult(EventBuilder resolver);
}
