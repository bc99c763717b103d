// Stand-in for the phenotype flag source interface (Play Services measurement).
package unnamed;

public interface FlagSource {
    Object getFlag(String name);
}
