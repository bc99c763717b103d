// Stand-in for the measurement service's preference component (Play Services measurement).
package unnamed;

import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.Random;

public class PreferenceStore {
    public SharedPreferences preferences;
    public final Utils utils = new Utils();

    public static class Utils {
        public final Random random = new SecureRandom();

        public Random getRandom() {
            return random;
        }
    }

    public void checkThread() {
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public Utils getUtils() {
        return utils;
    }
}
