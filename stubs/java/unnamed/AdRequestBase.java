// Stand-in for the Play Services ads ad request base, plain.
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class AdRequestBase {
    public AdRequestBase(Context context, String contentUrl, Bundle extras, Bundle pluginExtras, boolean useCustomLog,
            Location location, int gender, int domain, String instanceStateKey, String stateBundleKey) {
    }
}
