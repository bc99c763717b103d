// Stand-in for the Play Services ads native-ad flags, plain: all off.
package unnamed;

public final class AdFlags {
    public static final ConfigFlag<Boolean> FILL_AD_CONTAINER = ConfigFlag.forBoolean("fill_ad_container", false);
    public static final ConfigFlag<Boolean> WEB_VIEW_REQUIRES_CHECK = ConfigFlag.forBoolean("web_view_requires_check", false);
    public static final ConfigFlag<Boolean> ATTACH_WEB_VIEW_ON_TRACK = ConfigFlag.forBoolean("attach_web_view_on_track", false);
    public static final ConfigFlag<Boolean> REGISTER_AD_VIEW = ConfigFlag.forBoolean("register_ad_view", false);
    public static final ConfigFlag<Boolean> REPORT_CLICK_ENABLED = ConfigFlag.forBoolean("report_click_enabled", false);
    public static final ConfigFlag<Boolean> IMPRESSION_ON_VISIBLE_VIEW = ConfigFlag.forBoolean("impression_on_visible_view", false);
    public static final ConfigFlag<Boolean> RENDERER_TIMING_ENABLED = ConfigFlag.forBoolean("renderer_timing_enabled", false);
}
