// Stand-in for the Play Services ads second service registry, plain.
package unnamed;

public class ServiceLocator {
    public static final ServiceLocator instance = new ServiceLocator();
    public final ConfigFlag.Reader flagStore = new ConfigFlag.Reader();
    public final ConfigFlag.Reader flags = flagStore;
    public final ClockSource clock = new ClockSource();
    public final DisplayUtils displayUtils = new DisplayUtils();
    public final LooperSource threadManager = new LooperSource();

    public static class DisplayUtils {
        public int dpToPx(android.util.DisplayMetrics metrics, int dp) {
            return (int) (dp * metrics.density + 0.5f);
        }
    }
}
