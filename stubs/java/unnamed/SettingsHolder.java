// Stand-in for a phenotype flag holder of Play Services measurement: supplies the current Settings.
package unnamed;

public final class SettingsHolder {
    public static final ValueSupplier supplier = Settings::new;
}
