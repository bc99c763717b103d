package unnamed;

import com.solronor.kakaoslide.common.GlobalApplication;
import com.solronor.kakaoslide.dalvilia.drm.DalviliaDrmException;

/**
 * The user session of the app. The preview app has no login, so the user key that DRM requests
 * carry is the device id.
 */
public class SessionManager {
    public String userKey;

    public String getUserKey() {
        if (userKey == null) {
            GlobalApplication application = GlobalApplication.getInstance(GlobalApplication.getAppContext());
            return application == null ? null : application.getAppDeviceId();
        }
        return userKey;
    }

    /** Whether a slide audio source is Dalvilia-protected content. */
    public boolean isDrmContent(String source) {
        return drmAgent().isProtected(source);
    }

    public String getPlaybackUri(String path) {
        return drmAgent().getPlayPath(path);
    }

    public int openContent(String path) {
        return drmAgent().open(path);
    }

    public void start() throws DalviliaDrmException {
        drmAgent().prepare();
    }

    public DalviliaDrmAgent drmAgent() {
        return GlobalApplication.getInstance(GlobalApplication.getAppContext()).dalviliaDrm;
    }
}
