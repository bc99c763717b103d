// Stand-in for the Play Services ads debug-log state, plain.
package unnamed;

public final class DebugLogState {
    public static final Object lock = new Object();
    public static boolean enabled;
    public static boolean initialized;
}
