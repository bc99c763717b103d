/*
 * Turns a failed Google API client connection into a failure of the held callback. The
 * ConnectionResult is ignored, and a RuntimeException with a fixed message is passed instead.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Fails the given callback when the connection cannot be established.
 */
public final class ConnectionFailureListener implements GoogleApiClient.OnConnectionFailedListener {

    public final ConnectionCallback callback;

    public ConnectionFailureListener(ConnectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        callback.fail(new RuntimeException("Connection failed."));
    }
}
