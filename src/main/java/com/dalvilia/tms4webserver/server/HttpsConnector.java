/*
 * Creates an HTTPS connection to a URL with its connect and read timeouts set in milliseconds; it
 * does not connect yet, and a non-https URL fails the cast with ClassCastException.
 */
package com.dalvilia.tms4webserver.server;

import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpsConnector {

    public HttpsURLConnection openConnection2(String url, int connectTimeout, int readTimeout) throws IOException {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        return connection;
    }
}
