/*
 * Hands its stored listener to each accepted object. The argument is cast to ConsumerHandler, so
 * any other type throws ClassCastException.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzsy$zza;

public final class AdsListenerConsumer implements Consumer {
    public final zzsy$zza listener;

    public AdsListenerConsumer(zzsy$zza listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Object obj) {
        ((ConsumerHandler) obj).handle(this.listener);
    }
}
