// Stand-in for Play Services measurement's shaded protobuf Utf8.UnpairedSurrogateException.
package com.google.android.gms.internal.measurement;

public final class zzih extends IllegalArgumentException {
    public zzih(int index, int length) {
        super("Unpaired surrogate at index " + index + " of " + length);
    }
}
