// Stand-in for the Play Services ads global service registry, plain.
package unnamed;

public class AppRegistry {
    public static final AppRegistry instance = new AppRegistry();
    public final ExposureReporter exposureReporter = new ExposureReporter();
    public final ClockSource clock = new ClockSource();
    public final LogTag logTag = new LogTag();
    public final Logger logger = new Logger();
    public final LoggerConfig loggerConfig = new LoggerConfig();
    public final LooperSource looperSource = new LooperSource();
    public final ErrorReporter errorReporter = new ErrorReporter();
}
