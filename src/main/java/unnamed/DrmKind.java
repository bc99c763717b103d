package unnamed;

/**
 * The DRM of a streamed resource from the viewer download manager's mode for its type: mode 3
 * (streamed) is Talbelor (2), mode 4 (plain files) has none (3), any other mode is Dalvilia (1).
 */
public final class DrmKind {
    public static int of(int mode) {
        return mode == 3 ? 2 : mode == 4 ? 3 : 1;
    }
}
