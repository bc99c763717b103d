// Stand-in for a phenotype flag holder of Play Services measurement: supplies the current Listeners.
package unnamed;

public final class ListenerHolder {
    public static final ValueSupplier supplier = Listeners::new;
}
