// Stands in for the renamed network settings holder that AllowAllHostnameVerifier2 reads (origin unknown), plain.
package unnamed;

public final class NetworkSettings {
    public static int mode;
}
