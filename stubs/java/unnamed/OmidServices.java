// Stand-in for the Play Services ads OMID (open measurement) services, plain: never available.
package unnamed;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.webkit.WebView;

public class OmidServices {
    public static final Object LOCK = new Object();
    public static boolean initialized;
    public Service service;

    public boolean isAvailable(Context context) {
        return false;
    }

    public ObjectWrapper createSession(String version, WebView webView, String customReferenceData, String type,
            String vendorKey, String jsUrl) {
        return null;
    }

    public void attachView(ObjectWrapper session, View view) {
    }

    public void startSession(ObjectWrapper session) {
    }

    public interface Service {
        void trackView(ObjectWrapper session, ObjectWrapper view) throws RemoteException;
    }
}
