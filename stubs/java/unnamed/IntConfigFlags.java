// Stand-in for a phenotype flag holder of Play Services measurement: supplies the current IntConfig.
package unnamed;

public final class IntConfigFlags {
    public static final ValueSupplier supplier = IntConfig::new;
}
