// Stands in for the Play Services ads shaded copy of Guava's InterruptibleTask (zzdha), plain: a() interrupts nothing.
package com.google.android.gms.internal.ads;

public abstract class zzdha implements Runnable {
    public void a() {
    }
}
