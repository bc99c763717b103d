/*
 * Hostname verifier exposed as a shared INSTANCE that passes every check to the platform default
 * verifier and returns its answer unchanged.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AllowAllHostnameVerifier2 implements HostnameVerifier {

    /**
     * Read once when the class loads, so a default set afterwards is not used.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    public static final AllowAllHostnameVerifier2 INSTANCE = new AllowAllHostnameVerifier2();

    @Override
    public final boolean verify(final String host, final SSLSession session) {
        int mode = NetworkSettings.mode;
        return PLATFORM_VERIFIER.verify(host, session);
    }

}
