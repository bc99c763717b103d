// Stand-in for the Play Services ads context holder used for logging, plain.
package unnamed;

import android.content.Context;
import com.google.android.gms.internal.ads.zzazb;

public class LogTag {
    public Context context;
    public zzazb versionInfo;

    public Object getFeatureSettings() {
        return new FeatureSettings();
    }
}
