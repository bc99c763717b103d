// Stand-in for the Play Services ads JS engine message listener, plain.
package unnamed;

import org.json.JSONObject;

public interface AdMessageListener {
    void onError(String errorMessage);

    void onJsonReceived(JSONObject message);
}
