package unnamed;

public final class FeatureFlags {
    public static ConfigFlag<Boolean> webViewPermissionDisabled = ConfigFlag.forBoolean("gads:webview:permission:disabled", false);
    public static ConfigFlag<Boolean> adWebViewFactoryEnabled = ConfigFlag.forBoolean("gads:corewebview:adwebview_factory:enable", false);
    public static ConfigFlag<Boolean> javascriptEngineEnabled = ConfigFlag.forBoolean("gads:corewebview:javascript_engine", false);
}
