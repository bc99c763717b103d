// Stand-in for the Play Services ads web view (AdWebView) as its handlers see it, plain.
package unnamed;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

public interface Player {
    Controller getController();

    void destroy();

    WebView getContent();

    void setTrackingSession(ObjectWrapper session);

    View getView();

    Resource getResource();

    Context getContext();

    interface Controller {
        void start();

        void stop();

        void cancel();
    }

    interface Resource {
        void close();
    }
}
