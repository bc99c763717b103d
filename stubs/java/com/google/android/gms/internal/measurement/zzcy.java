// Stand-in for Play Services measurement's shaded Optional.
package com.google.android.gms.internal.measurement;

public abstract class zzcy<T> {
    // Optional.of
    public static <T> zzcy<T> a(final T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // These compare by identity, unlike Guava's Optional.of, whose results compare by the
        // values they hold.
        return new zzcy<T>() {
            @Override
            public boolean b() {
                return true;
            }

            @Override
            public T c() {
                return value;
            }
        };
    }

    // isPresent
    public abstract boolean b();

    // get
    public abstract T c();
}
