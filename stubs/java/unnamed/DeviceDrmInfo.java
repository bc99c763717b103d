// Stand-in for the INI player's device DRM information.
package unnamed;

import android.content.Context;

public class DeviceDrmInfo {
    public final Context context;

    public DeviceDrmInfo(Context context) {
        this.context = context;
    }
}
