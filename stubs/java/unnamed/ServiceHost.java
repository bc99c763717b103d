// Stand-in for the measurement service's component host (Play Services measurement).
package unnamed;

import android.content.Context;

public class ServiceHost {
    public Context context;
    public ProcessConfig processConfig;
    public ServiceSettings settings;
    public PersistedConfig persistedConfig;

    public PersistedConfig getPersistedConfig() {
        return persistedConfig;
    }
}
