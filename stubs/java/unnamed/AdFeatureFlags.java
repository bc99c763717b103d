// Stand-in for the Play Services ads native ad feature switches, plain: all off.
package unnamed;

public class AdFeatureFlags {
    public boolean canAttachWebView() {
        return false;
    }

    public boolean isTrackingEnabled() {
        return false;
    }
}
