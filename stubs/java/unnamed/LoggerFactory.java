// Stand-in for the Play Services ads exception logger factory, plain.
package unnamed;

import android.content.Context;
import com.google.android.gms.internal.ads.zzazb;

public class LoggerFactory {
    public static Logger get(Context context, zzazb versionInfo) {
        return new Logger();
    }
}
