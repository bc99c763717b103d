// Stand-in for a phenotype flag holder of Play Services measurement: supplies the current ClientConfig.
package unnamed;

public final class ClientConfigFlags {
    public static final ValueSupplier supplier = ClientConfig::new;
}
