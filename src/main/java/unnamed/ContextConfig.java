/*
 * Holds a Sentry config lookup plus a mutable name and context; the constructor stores only the
 * lookup.
 */
package unnamed;

import android.content.Context;

import io.sentry.config.Lookup;

public final class ContextConfig {
    public String name;
    public Context context;
    public final Lookup config;

    public ContextConfig(Lookup config, ReleaseSignal releaseOnGoingService) {
        this.config = config;
    }
}
