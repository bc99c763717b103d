package unnamed;

import com.solronor.kakaoslide.common.GlobalApplication;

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
}
