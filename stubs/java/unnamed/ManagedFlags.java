// Stand-in for a phenotype flag holder of Play Services measurement: supplies the current ManagedFlagValues.
package unnamed;

public final class ManagedFlags {
    public static final ValueSupplier instance = ManagedFlagValues::new;
}
