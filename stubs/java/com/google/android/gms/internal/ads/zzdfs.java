// Stands in for the Play Services ads shaded copy of Guava's AbstractFuture (zzdfs) and its TrustedFuture (zzdfs.j):
// both are the served Guava AbstractFuture; j.h/j.i are its set/setException.
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.AbstractFuture;

import unnamed.ResultFuture;

public abstract class zzdfs<V> extends AbstractFuture<V> implements ResultFuture<V> {
    public abstract static class j<V> extends zzdfs<V> {
        public boolean h(V value) {
            return set(value);
        }

        public boolean i(Throwable throwable) {
            return setException(throwable);
        }
    }
}
