// Stand-in for the Play Services ads internal zzdab (adapter failure), plain.
package com.google.android.gms.internal.ads;

public class zzdab extends Exception {
}
