/*
 * Holds one shared SLF4J logger, named after this class, for the whole application to use.
 */
package unnamed;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AppLogger
 * 애플리케이션 로거를 보관합니다.
 *
 */
public final class AppLogger {
    public static final Logger LOG = LoggerFactory.getLogger(AppLogger.class);
}
