// Stands in for the Play Services ads shaded copy of Guava's TimeoutFuture.TimeoutFutureException (zzdhp).
package com.google.android.gms.internal.ads;

import java.util.concurrent.TimeoutException;

public final class zzdhp extends TimeoutException {
    public zzdhp(String message, Object unused) {
        super(message);
    }
}
