package unnamed;

import android.content.Context;

public final class ContextConfig {
    public String name;
    public Context context;
    public final ConfigSource config;

    /**
     * Only config is stored. Name and context start null until callers set them.
     */
    public ContextConfig(ConfigSource config, ReleaseSignal releaseOnGoingService) {
        this.config = config;
    }
}
