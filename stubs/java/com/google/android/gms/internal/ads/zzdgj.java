// Stands in for the Play Services ads shaded copy of Guava's CombinedFuture.CallableInterruptibleTask (zzdgj):
// runs the callable on the executor f and completes its owner h with the result or the failure.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class zzdgj<V> extends zzdha {
    public final zzdfs.j<V> h;
    public final Callable<V> callable;
    public final Executor f;
    public boolean g = true;

    public zzdgj(zzdfs.j<V> owner, Callable<V> callable, Executor executor) {
        this.h = owner;
        this.callable = callable;
        this.f = executor;
    }

    @Override
    public void run() {
        try {
            h.h(callable.call());
        } catch (Exception e) {
            h.i(e);
        }
    }
}
