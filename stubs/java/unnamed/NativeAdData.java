// Stand-in for the Play Services ads native ad assets, plain: empty.
package unnamed;

import android.os.Bundle;
import android.view.View;
import java.util.List;

public class NativeAdData {
    public ObjectWrapper trackingSession;
    public NativeImage logo;

    public View getAdLayout() {
        return null;
    }

    public ImageHolder getImageHolder() {
        return null;
    }

    public Player getOverlayPlayer() {
        return null;
    }

    public Player getListPlayer() {
        return null;
    }

    public synchronized ObjectWrapper getTrackingSession() {
        return trackingSession;
    }

    public int getAdFormat() {
        return 0;
    }

    public String getHeadline() {
        return null;
    }

    public List getImages() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public String getString(String key) {
        return null;
    }

    public Bundle getExtras() {
        return null;
    }

    public ObjectHandle getMediaView() {
        return null;
    }
}
