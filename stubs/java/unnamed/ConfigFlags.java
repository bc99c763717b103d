// Stand-in for a phenotype flag holder of Play Services measurement: supplies the current ConfigFlagValues.
package unnamed;

public final class ConfigFlags {
    public static final ValueSupplier instance = ConfigFlagValues::new;
}
