// Stand-in for a generated protobuf message that ProtoSettings holds (a shaded copy in Play Services).
package unnamed;

public final class SettingsValue {
    private static final SettingsValue DEFAULT_INSTANCE = new SettingsValue();

    public static SettingsValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
