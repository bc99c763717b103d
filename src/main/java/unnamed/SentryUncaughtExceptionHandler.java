package unnamed;

import io.sentry.event.Event;
import io.sentry.event.interfaces.ExceptionInterface;

/**
 * Sends each uncaught exception as a FATAL event, then passes it on to the previous handler.
 */
public class SentryUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    public static final EventLogger logger = EventLoggerFactory.getLogger(SentryLogCategory.class);

    public Thread.UncaughtExceptionHandler defaultHandler;

    public SentryUncaughtExceptionHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        defaultHandler = uncaughtExceptionHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        logger.debug("Uncaught exception received.");

        Resolver eventBuilder = new Resolver();
        eventBuilder.event.setMessage(e.getMessage());
        eventBuilder.event.setLevel(Event.Level.FATAL);
        eventBuilder.withSentryInterface(new ExceptionInterface(e), true);

        // A RuntimeException while sending is logged and swallowed, so the previous handler still
        // runs.
        try {
            SentryHolder.getInstance().sendEvent(eventBuilder);
        } catch (RuntimeException e2) {
            logger.error("Error sending uncaught exception to Sentry.", e2);
        }

        // With no previous handler, the message is printed the way the JVM default does.
        // ThreadDeath stays silent, as it does there.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, e);
        } else if (!(e instanceof ThreadDeath)) {
            System.err.print(StringUtils.newBuilderFrom("Exception in thread \"")
                    .append(thread.getName())
                    .append("\" ")
                    .toString());
            e.printStackTrace(System.err);
        }
    }
}
