// Stands in for the Play Services ads shaded copy of Guava's ImmutableCollection (zzdet), plain.
package com.google.android.gms.internal.ads;

import java.util.AbstractCollection;

public abstract class zzdet<E> extends AbstractCollection<E> {
}
