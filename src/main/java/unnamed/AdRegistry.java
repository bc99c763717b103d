/*
 * Holds the app context, a LogTag config and a string-keyed map of RegistryEntry values that
 * starts empty and stays mutable through the final field.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzazb;

import java.util.HashMap;
import java.util.Map;

public final class AdRegistry {
    public final Context appContext;
    public final LogTag config;
    public final Map<String, RegistryEntry> entries;

    public AdRegistry(Context context, zzazb versionInfo, LogTag logTag) {
        this.entries = new HashMap<>();
        this.appContext = context;
        this.config = logTag;
    }
}
