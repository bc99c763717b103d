/*
 * Declares named configuration flags with their defaults: every boolean defaults to false, and the
 * viewability timeout to 1000 milliseconds.
 */
package unnamed;

public final class FeatureFlags {
    /**
     * These first three fields are not final, so unlike the constants below they can be reassigned
     * at runtime.
     */
    public static ConfigFlag<Boolean> webViewPermissionDisabled = ConfigFlag.forBoolean("gads:webview:permission:disabled", false);
    public static ConfigFlag<Boolean> adWebViewFactoryEnabled = ConfigFlag.forBoolean("gads:corewebview:adwebview_factory:enable", false);
    public static ConfigFlag<Boolean> javascriptEngineEnabled = ConfigFlag.forBoolean("gads:corewebview:javascript_engine", false);
    public static final ConfigFlag<Boolean> BACKGROUND_INTERSTITIAL_CHECK = ConfigFlag.forBoolean("gads:interstitial:background_check", false);
    public static final ConfigFlag<Boolean> BACKGROUND_INTERSTITIAL_BLOCK = ConfigFlag.forBoolean("gads:interstitial:background_block", false);
    public static final ConfigFlag<Boolean> DESTROY_ON_FINALIZE = ConfigFlag.forBoolean("gads:interstitial:destroy_on_finalize", false);
    public static final ConfigFlag<Boolean> VIEWABILITY_ENABLED = ConfigFlag.forBoolean("gads:viewability:enabled", false);
    /**
     * The only numeric flag here; its key carries the millisecond unit.
     */
    public static final ConfigFlag<Long> VIEWABILITY_TIMEOUT = ConfigFlag.forLong("gads:viewability:timeout_ms", 1000L);
}
