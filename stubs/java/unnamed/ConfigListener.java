// Stand-in for the phenotype config change listener (Play Services measurement).
package unnamed;

public interface ConfigListener {
}
