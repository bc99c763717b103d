// Stands in for io.sentry.android.AndroidSentryClientFactory (sentry-android 1.7.30 is not served): the served
// DefaultSentryClientFactory with one context for the whole app, as on Android, and a connection that sends
// nothing, since the error-report collector is an outside service.
package io.sentry.android;

import android.content.Context;

import io.sentry.DefaultSentryClientFactory;
import io.sentry.connection.Connection;
import io.sentry.connection.NoopConnection;
import io.sentry.context.ContextManager;
import io.sentry.context.SingletonContextManager;
import io.sentry.dsn.Dsn;

public class AndroidSentryClientFactory extends DefaultSentryClientFactory {
    public AndroidSentryClientFactory(Context context) {
    }

    @Override
    protected Connection createConnection(Dsn dsn) {
        return new NoopConnection();
    }

    @Override
    protected ContextManager getContextManager(Dsn dsn) {
        return new SingletonContextManager();
    }
}
