// Stands in for the slf4j binding's logger factory that the StaticLoggerBinder copy (SdkVersionInfo) creates:
// no binding is served, so it hands out slf4j's no-operation logger.
package unnamed;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;
import org.slf4j.helpers.NOPLogger;

public class DefaultBackendFactory implements ILoggerFactory {
    @Override
    public Logger getLogger(String name) {
        return NOPLogger.NOP_LOGGER;
    }
}
