/*
 * Cancels a pending authentication request on timeout and reports the failure. When timeoutTask
 * runs, it cancels and clears the current authenticator if one is set. It then removes any
 * still-queued posts of itself from handler and passes an IOException to the callback. The
 * callback must be a PlayerCore.AuthHandler, because it is cast to that type.
 */
package com.lantalia.media;

import android.content.Context;
import android.os.Handler;

import i.n.i.b.a.s.e.AuthRequest;

import java.io.IOException;

import unnamed.PlayerCore;

public class AuthTimer {

    public final Runnable timeoutTask;
    public final Context context;
    public final Handler handler;
    public AuthRequest authenticator;
    public AuthCallback callback;

    public static final class AuthTimeoutException extends IOException {
    }

    public interface AuthCallback {
    }

    public AuthTimer(Context context) {
        super();
        this.authenticator = null;
        this.timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (AuthTimer.this.authenticator != null) {
                    AuthTimer.this.authenticator.cancel();
                    AuthTimer.this.authenticator = null;
                }
                AuthTimer.this.handler.removeCallbacks(AuthTimer.this.timeoutTask);
                if (AuthTimer.this.callback != null) {
                    IOException timeout = new IOException("authentication timed out");
                    ((PlayerCore.AuthHandler) AuthTimer.this.callback).onAuthFailed(timeout);
                }
            }
        };
        this.context = context;
        // The no-argument Handler constructor binds to the calling thread's Looper, so this
        // constructor must run on a thread that has one, or it throws.
        this.handler = new Handler();
    }

}
