// Stand-in for a phenotype flag interface of Play Services measurement.
package unnamed;

public interface SdkInfo {
}
