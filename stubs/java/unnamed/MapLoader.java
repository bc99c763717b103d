// Stand-in for the phenotype config loader callback (Play Services measurement).
package unnamed;

public interface MapLoader {
    Object loadMap();
}
