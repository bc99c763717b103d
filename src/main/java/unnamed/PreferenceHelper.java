package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The viewer settings store (volume-key paging, night mode, ...).
 */
public final class PreferenceHelper {
    private PreferenceHelper() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
