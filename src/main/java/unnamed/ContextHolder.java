/*
 * Declares one accessor that returns a Sentry context object.
 */
package unnamed;

import io.sentry.context.Context;

public interface ContextHolder {
    Context getContext();
}
