// Stands in for the Play Services ads shaded copy of Guava's AggregateFuture (zzdfz), plain: it keeps its inputs
// (o) and the hooks that ExecutingFuture and FutureCancelRunnable use; it combines nothing itself.
package com.google.android.gms.internal.ads;

import java.util.Set;
import java.util.concurrent.Future;

import unnamed.AggregateFutureState;
import unnamed.ListenableFuture;

public abstract class zzdfz<InputT, OutputT> extends AggregateFutureState<OutputT> {
    public zzdet<? extends ListenableFuture<?>> o;

    public zzdfz(zzdet<? extends ListenableFuture<?>> futures, boolean allMustSucceed, boolean collectsValues) {
        super(futures.size());
        this.o = futures;
    }

    public enum zza {
        OUTPUT_FUTURE_DONE,
        ALL_INPUT_FUTURES_PROCESSED
    }

    public void s(zza reason) {
        this.o = null;
    }

    public void u() {
    }

    public abstract void v();

    public void e() {
    }

    public abstract void w(int index, InputT value);

    public void r(int index, Future<?> future) {
    }

    public static void x(zzdfz<?, ?> future, Set<Throwable> seenExceptions) {
    }
}
