// Stand-in for a Play Services ads config module, plain.
package unnamed;

import android.content.Context;
import com.google.android.gms.internal.ads.zzazb;
import java.util.concurrent.Executor;

public class ConfigModule {
    public ConfigModule(Executor executor, AdNetworkClient networkClient, AdClock clock, zzazb config, String appId,
            String apiKey, Context context, AdSignals signals, AdLogger logger, WebBridge storage) {
    }
}
