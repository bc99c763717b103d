// Stand-in for the Play Services ads internal zzcgr (remote service unavailable), plain.
package com.google.android.gms.internal.ads;

public class zzcgr extends Exception {
}
