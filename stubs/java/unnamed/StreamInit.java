// Stand-in for the INI player engine's one-time library initialisation.
package unnamed;

public final class StreamInit {
    public static volatile boolean initialized;

    private StreamInit() {
    }

    public static void ensureInitialized() {
        initialized = true;
    }
}
