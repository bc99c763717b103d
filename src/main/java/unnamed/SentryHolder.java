package unnamed;

import io.sentry.context.Context;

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

            ConfigSource source = ConfigSource.getDefault();
            initialize(new SentryConfig(source, null, null));
        }
        return instance;
    }
    public static SentryClient initialize(SentryConfig config) {
        SentryClientFactory factory = config.clientFactory;
        String dsn = config.dsn;
        Objects.requireNonNull(factory);
        // Without a configured dsn, the value from Dsn.a on factory.b is used.
        SentryClient newInstance = factory.a(new Dsn(dsn == null ? Dsn.a(factory.b) : dsn));

        synchronized (LOCK) {
            // A later initialize replaces the stored client and logs the overwrite.
            if (instance != null) {
                LOG.m("Overwriting statically stored SentryClient instance {} with {}.",
                        instance, newInstance);
            }
            instance = newInstance;
            return newInstance;
        }
    }
}
