/*
 * Binder interface for a remote service that exposes identifying strings and a timestamp, receives
 * named events with Bundle parameters, and takes listener registration and user-data calls.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface RemoteEventService extends IInterface {

    String getDeviceName();
    long getTimestamp();
    String getCallerPackage();
    String getSessionId();
    String getSourceLabel();
    String getScreenTitle();

    void sendEvent(String origin, String name, Bundle params);

    void registerListener(ObjectWrapper wrapper, String first, String second);

    void clearUserData(String value);

    void setUserId(String value);
}
