/*
 * Holds a static version name, the name of the logger factory class, and a shared instance whose
 * factory is a new DefaultBackendFactory.
 */
package unnamed;

import org.slf4j.ILoggerFactory;

public class SdkVersionInfo {
    public static String VERSION_NAME = "1.6.99";
    public static final String IMPLEMENTATION_CLASS = DefaultBackendFactory.class.getName();

    public static final SdkVersionInfo INSTANCE = new SdkVersionInfo();

    public final ILoggerFactory factory = new DefaultBackendFactory();
}
