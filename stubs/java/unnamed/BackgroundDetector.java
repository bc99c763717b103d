// Stand-in for the Play Services ads app-in-background check, plain: never in background.
package unnamed;

import android.content.Context;

public final class BackgroundDetector {
    public static boolean isInBackground(Context context) {
        return false;
    }
}
