package unnamed;

/**
 * AppLogger
 * 애플리케이션 로거를 보관합니다.
 *
 */
public final class AppLogger {
    public static final LogWriter LOG = LogWriterFactory.getLogWriter(AppLogger.class);
}
