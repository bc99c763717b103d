// Stand-in for the measurement service's persisted preferences (Play Services measurement).
package unnamed;

public class PersistedConfig {
    public SampledPreference errorLog;
    public boolean initialized;

    public boolean isInitialized() {
        return initialized;
    }
}
