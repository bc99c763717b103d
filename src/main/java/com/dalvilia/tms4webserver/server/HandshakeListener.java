/*
 * Logs the negotiated TLS protocol and cipher suite when a handshake completes, but only while
 * SocketListener.getDebug reports true for the owning listener, under the tag
 * SocketListener.getTag gives for it.
 */
package com.dalvilia.tms4webserver.server;

import android.util.Log;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;

public class HandshakeListener implements HandshakeCompletedListener {
    private final SocketListener listener;

    public HandshakeListener(SocketListener listener) {
        this.listener = listener;
    }

    @Override
    public void handshakeCompleted(HandshakeCompletedEvent event) {
        if (SocketListener.getDebug(listener))
            Log.e(SocketListener.getTag(listener), event.getSession().getProtocol() + " " + event.getCipherSuite());
    }
}
