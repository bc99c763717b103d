// Stand-in for Play Services measurement's shaded Suppliers.ofInstance supplier.
package com.google.android.gms.internal.measurement;

import unnamed.ValueProvider;
import unnamed.ValueSource;

public final class zzdd<T> implements ValueProvider<T>, ValueSource<T> {
    public final T instance;

    public zzdd(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        return instance;
    }
}
