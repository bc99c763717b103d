// Stand-in for the Play Services ads adapter initializer state, plain.
package unnamed;

import com.google.android.gms.internal.ads.zzagn;
import java.util.HashMap;
import java.util.Map;

public class AdapterInitializer {
    public boolean finished;
    public long startTime;
    public final Map<String, zzagn> adapterStatuses = new HashMap<>();
    public final SettableResultFuture<Object> initFuture = new SettableResultFuture<>();
}
