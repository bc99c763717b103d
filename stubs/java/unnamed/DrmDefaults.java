// Stand-in for the INI player's DRM session flags default.
package unnamed;

public final class DrmDefaults {
    public static final int FLAGS = 0;

    private DrmDefaults() {
    }
}
