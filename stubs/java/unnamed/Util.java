// Stand-in for the INI player engine's utilities (ExoPlayer Util renamed).
package unnamed;

import java.util.Objects;

public final class Util {
    private Util() {
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
