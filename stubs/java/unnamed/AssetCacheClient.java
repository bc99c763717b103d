// Stand-in for the Play Services ads asset cache service client, plain: never connects.
package unnamed;

import android.content.Context;
import android.os.Looper;

public class AssetCacheClient {
    public AssetCacheClient(Context context, Looper looper, CacheConnectionCallbacks callbacks, ConnectionFailureListener failureListener) {
    }

    public void connect() {
    }
}
