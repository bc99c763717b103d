/*
 * Builds the key managers for a TLS server from the javax.net.ssl system properties. It reads the
 * key store path, optional password and store type, loads the store, then initialises a
 * KeyManagerFactory of the platform's default algorithm with the same password.
 */
package com.dalvilia.tms4webserver.server;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;

// Key of the TLS server socket, from the key store that the standard JSSE settings name
public class SslKeyProvider {

    public static KeyManager[] getKeyManagers() throws IOException, CertificateException,
            UnrecoverableKeyException, KeyStoreException, NoSuchAlgorithmException {
        String path = System.getProperty("javax.net.ssl.keyStore");
        // Without a path there is no store to load, so the missing property name is reported as a
        // FileNotFoundException.
        if (path == null)
            throw new FileNotFoundException("javax.net.ssl.keyStore");
        String secret = System.getProperty("javax.net.ssl.keyStorePassword");
        // An absent password property gives null, which KeyStore.load accepts and then skips the
        // integrity check.
        char[] password = secret == null ? null : secret.toCharArray();
        // With no javax.net.ssl.keyStoreType set, the platform's default key store type is used.
        KeyStore keyStore = KeyStore.getInstance(System.getProperty("javax.net.ssl.keyStoreType", KeyStore.getDefaultType()));
        InputStream in = new FileInputStream(path);
        // The finally block closes the file even when load throws on a wrong password or format.
        try {
            keyStore.load(in, password);
        } finally {
            in.close();
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore, password);
        return factory.getKeyManagers();
    }
}
