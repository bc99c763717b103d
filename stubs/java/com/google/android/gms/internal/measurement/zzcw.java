// Stand-in for Play Services measurement's shaded Optional.absent().
package com.google.android.gms.internal.measurement;

public final class zzcw extends zzcy<Object> {
    public static final zzcw c = new zzcw();

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public Object c() {
        throw new IllegalStateException("Optional.get() cannot be called on an absent value");
    }
}
