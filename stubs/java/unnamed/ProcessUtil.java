// Stand-in for Play Services' process helper.
package unnamed;

import android.app.Application;

public final class ProcessUtil {
    public static String getProcessName() {
        return Application.getProcessName();
    }
}
