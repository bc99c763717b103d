/*
 * Declares two ways to load an ad from request settings, a response and an adapter wrapper: one
 * returns the ad directly, the other returns nothing.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzclr;
import com.google.android.gms.internal.ads.zzdab;

public interface AdLoader<AdT, AdapterT, ListenerT extends AdEventListener> {
    AdT loadAdNow(Settings2 adRequestSettings, AdResponse asyncResponse, AdapterWrapper<AdapterT, ListenerT> callback) throws zzclr, zzdab;

    void loadAdWithListener(Settings2 adRequestSettings, AdResponse asyncResponse, AdapterWrapper<AdapterT, ListenerT> callback) throws zzdab;
}
