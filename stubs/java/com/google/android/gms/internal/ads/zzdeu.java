// Stands in for the Play Services ads shaded copy of Guava's ImmutableList (zzdeu), plain.
package com.google.android.gms.internal.ads;

public abstract class zzdeu<E> extends zzdet<E> {
}
