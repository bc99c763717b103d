// Stand-in for the Play Services ads internal zzclr (ad load failure), plain.
package com.google.android.gms.internal.ads;

public class zzclr extends Exception {
}
