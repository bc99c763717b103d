package unnamed;

/**
 * Detects whether the code runs on Android.
 */
public final class PlatformDetector {

    /**
     * Null when the class cannot be loaded, which makes isAndroid return false.
     */
    public static final Class<?> MEMORY_CLASS =
            getClassForName(
                    "libcore.io.Memory"
            );

    public static final boolean ROBOLECTRIC_PRESENT =
            getClassForName("org.robolectric.Robolectric") != null;

    public static boolean isAndroid() {
        // Robolectric 환경은 Android로 보지 않습니다.
        return MEMORY_CLASS != null && !ROBOLECTRIC_PRESENT;
    }

    /**
     * 클래스를 찾지 못하면 null을 반환합니다.
     */
    private static Class<?> getClassForName(String className) {
        try {
            // Catches Throwable, so linkage and initializer errors also count as absent rather
            // than failing class setup.
            return Class.forName(className);
        } catch (Throwable t) {
            return null;
        }
    }

}
