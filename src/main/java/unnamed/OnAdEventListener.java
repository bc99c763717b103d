/*
 * Callback interface told about a loaded ad object, and told about a click with Settings2.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaqk;

public interface OnAdEventListener {
    void onAdLoaded(zzaqk ad);

    void onAdClicked(Settings2 settings);
}
