/*
 * Overrides h and i as final methods that defer to the base future: one completes it with a value
 * and the other with a Throwable.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdfs;

public final class SettableFuture<V> extends zzdfs.j<V> {
    @Override // com.google.android.gms.internal.ads.zzdfs.j
    public final boolean h(V v) {
        return super.h(v);
    }

    @Override // com.google.android.gms.internal.ads.zzdfs.j
    public final boolean i(Throwable th) {
        return super.i(th);
    }
}
