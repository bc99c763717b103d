/*
 * Reports each uncaught exception to Sentry as a FATAL event and then hands it on. If a previous
 * handler was given, it receives the thread and exception. Otherwise the handler prints a thread
 * header and the stack trace to standard error, skipping ThreadDeath. A failure while sending is
 * logged and does not stop the handoff.
 */
package unnamed;

import io.sentry.Sentry;
import io.sentry.event.Event;
import io.sentry.event.EventBuilder;
import io.sentry.event.interfaces.ExceptionInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SentryUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    public static final Logger logger = LoggerFactory.getLogger(SentryUncaughtExceptionHandler.class);

    public Thread.UncaughtExceptionHandler defaultHandler;

    public SentryUncaughtExceptionHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        defaultHandler = uncaughtExceptionHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        logger.debug("Uncaught exception received.");

        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.withMessage(e.getMessage());
        eventBuilder.withLevel(Event.Level.FATAL);
        eventBuilder.withSentryInterface(new ExceptionInterface(e), true);

        try {
            // A RuntimeException thrown while sending is caught so the previous handler or the
            // stderr output below still runs.
            Sentry.getStoredClient().sendEvent(eventBuilder);
        } catch (RuntimeException e2) {
            logger.error("Error sending uncaught exception to Sentry.", e2);
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, e);
        } else if (!(e instanceof ThreadDeath)) {
            System.err.print(new StringBuilder("Exception in thread \"")
                    .append(thread.getName())
                    .append("\" ")
                    .toString());
            e.printStackTrace(System.err);
        }
    }
}
