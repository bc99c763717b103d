// Stand-in for a phenotype flag holder of Play Services measurement: supplies the current ListConfig.
package unnamed;

public final class ListConfigFlags {
    public static final ValueSupplier supplier = ListConfig::new;
}
