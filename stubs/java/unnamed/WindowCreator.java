// Stand-in for the INI player engine's creator of timeline windows from bundles.
package unnamed;

public final class WindowCreator implements InstanceCreator<Object> {
    @SuppressWarnings("rawtypes")
    public static final InstanceCreator INSTANCE = new WindowCreator();
}
