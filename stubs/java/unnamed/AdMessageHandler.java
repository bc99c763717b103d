// Stand-in for the Play Services ads JS engine message handler, plain.
package unnamed;

import com.google.android.gms.internal.ads.zzajr;
import org.json.JSONObject;

public interface AdMessageHandler {
    void notifyError(zzajr error);

    void notifyJson(JSONObject message);
}
