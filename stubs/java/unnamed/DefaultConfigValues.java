// Stand-in for a phenotype flag implementation of Play Services measurement.
package unnamed;

public final class DefaultConfigValues implements ConfigValues {
}
