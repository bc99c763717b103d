// Stand-in for the measurement service's process information (Play Services measurement).
package unnamed;

public class ProcessConfig {
    public ServiceHost host;
    public Boolean isMainProcess;
    public EventLogger logger;

    public EventLogger logger() {
        return logger;
    }

    public void refresh() {
    }
}
