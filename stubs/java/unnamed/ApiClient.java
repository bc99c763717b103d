// Stand-in for the Play Services GoogleApiClient listener interfaces as renamed, plain.
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public class ApiClient {
    public interface ConnectionFailedListener {
        void onConnectionFailed(ConnectionResult connectionResult);
    }
}
