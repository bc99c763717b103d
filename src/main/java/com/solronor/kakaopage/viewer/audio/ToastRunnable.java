/*
 * Shows a long toast with a fixed text through the service's application context, when
 * AudioService's handler runs it.
 */
package com.solronor.kakaopage.viewer.audio;

import android.widget.Toast;

public class ToastRunnable implements Runnable {
    public final String message;
    public final AudioService service;

    public ToastRunnable(AudioService service, String message) {
        this.service = service;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(service.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }
}
