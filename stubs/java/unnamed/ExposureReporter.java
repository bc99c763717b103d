// Stand-in for the Play Services ads ad-unit exposure reporter, plain: never enabled, reports nothing.
package unnamed;

import android.content.Context;

public class ExposureReporter {
    public boolean isEnabled(Context context) {
        return false;
    }

    public static boolean hasConnection(Context context) {
        return false;
    }

    public void dispatch(String method, Runnable task) {
    }

    public void reportLater(Context context, String adUnitId, String method) {
    }
}
