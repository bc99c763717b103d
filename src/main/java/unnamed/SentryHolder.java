package unnamed;

import io.sentry.SentryClient;
import io.sentry.SentryClientFactory;
import io.sentry.SentryOptions;
import io.sentry.config.Lookup;
import io.sentry.context.Context;
import io.sentry.dsn.Dsn;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Objects;

public final class SentryHolder {

    public static final Logger LOG = LoggerFactory.getLogger(SentryHolder.class);
    public static final Object LOCK = new Object();
    public static SentryClient instance = null;

    /**
     * Returns the context of the stored {@link SentryClient}.
     *
     * @return the context of the stored instance
     */
    public static Context getContext() {
        // The first call creates the client through getInstance.
        return getInstance().getContext();
    }

    /**
     * Returns the stored {@link SentryClient}, creating it from the default configuration if none is
     * stored yet.
     */
    public static SentryClient getInstance() {
        // initialize is entered while LOCK is held. Java monitors are reentrant, so its own
        // synchronized block does not deadlock.
        synchronized (LOCK) {
            if (instance != null) {
                return instance;
            }

            Lookup source = Lookup.getDefault();
            initialize(new SentryOptions(source, null, null));
        }
        return instance;
    }
    public static SentryClient initialize(SentryOptions config) {
        SentryClientFactory factory = config.getSentryClientFactory();
        String dsn = config.getDsn();
        Objects.requireNonNull(factory);
        // Without a configured dsn, the value that the options' lookup holds is used.
        SentryClient newInstance = factory.createSentryClient(new Dsn(dsn == null ? Dsn.dsnFrom(config.getLookup()) : dsn));

        synchronized (LOCK) {
            // A later initialize replaces the stored client and logs the overwrite.
            if (instance != null) {
                LOG.warn("Overwriting statically stored SentryClient instance {} with {}.",
                        instance, newInstance);
            }
            instance = newInstance;
            return newInstance;
        }
    }
}
