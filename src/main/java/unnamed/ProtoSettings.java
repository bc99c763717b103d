/*
 * Generated lite message holding a priority, two SettingsValue fields and an enabled flag, with
 * bitField0 recording which fields were explicitly set. Static setters write into the instance
 * passed in, and getters return SettingsValue's default in place of an unset message field.
 * dynamicMethod dispatches through ZfTypeSwitchMap.zfTypeMap to create an instance or builder,
 * return the message info or the default instance, or return the shared parser.
 */
package unnamed;

import java.util.Objects;

public final class ProtoSettings extends GeneratedLiteMessage<ProtoSettings, ProtoSettings.Builder> implements LiteMessageOrBuilder {
    private static final ProtoSettings DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 priority, 2 primary, 4 secondary, 8 enabled. Example: after setPriority and
     * setEnabled it holds 9, so hasPriority and hasEnabled are true and hasSecondary is false.
     */
    private int bitField0;
    private int priority;
    private SettingsValue primary;
    private SettingsValue secondary;
    private boolean enabled;

    private static volatile MessageMarker<ProtoSettings> PARSER;

    static {
        // The default instance is registered once when the class loads, and newBuilder and
        // getDefaultInstance both depend on it.
        ProtoSettings defaultInstance = new ProtoSettings();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedLiteMessage.registerDefaultInstance(ProtoSettings.class, defaultInstance);
    }

    public static ProtoSettings.Builder newBuilder() {
        return (ProtoSettings.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Setters write into the instance passed in, so they must not be given DEFAULT_INSTANCE, which
     * is shared.
     */
    public static void setPriority(ProtoSettings param, int value) {
        param.bitField0 |= 1;
        param.priority = value;
    }

    public static void setPrimary(ProtoSettings param, SettingsValue value) {
        Objects.requireNonNull(param);
        param.primary = value;
        param.bitField0 |= 2;
    }

    public static void setEnabled(ProtoSettings param, boolean value) {
        param.bitField0 |= 8;
        param.enabled = value;
    }

    /**
     * value.getClass() throws NullPointerException for a null value, so this setter never stores
     * null. setPrimary has no such check, and a null primary reads back as the default value.
     */
    public static void setSecondary(ProtoSettings param, SettingsValue value) {
        Objects.requireNonNull(param);
        value.getClass();
        param.secondary = value;
        param.bitField0 |= 4;
    }

    public final boolean hasPriority() {
        return (bitField0 & 1) != 0;
    }

    /**
     * Unset primitive fields read as their Java defaults, 0 and false; use the has methods to tell
     * an unset field from a set one.
     */
    public final int getPriority() {
        return priority;
    }

    public final SettingsValue getPrimary() {
        SettingsValue result = primary;
        // Returns SettingsValue's default instance while primary is unset, so callers never get
        // null.
        return result == null ? SettingsValue.getDefaultInstance() : result;
    }

    public final boolean hasSecondary() {
        return (bitField0 & 4) != 0;
    }

    public final SettingsValue getSecondary() {
        SettingsValue result = secondary;
        return result == null ? SettingsValue.getDefaultInstance() : result;
    }

    public final boolean hasEnabled() {
        return (bitField0 & 8) != 0;
    }

    public final boolean getEnabled() {
        return enabled;
    }


    @Override
    public final Object dynamicMethod(int method, Object o, Object o2) {
        // method is 1-based: it is shifted down by one before indexing zfTypeMap, and the mapped
        // number selects the action below.
        switch (ZfTypeSwitchMap.zfTypeMap[method - 1]) {
            case 1:
                return new ProtoSettings();
            case 2:
                return new ProtoSettings.Builder(null);
            case 3:
                Object[] fields = {"", "", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", fields);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked lazy creation of one parser shared by all callers; the volatile
                // PARSER makes the stored parser visible to other threads.
                MessageMarker<ProtoSettings> parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoSettings.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedLiteMessage.DefaultParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return Byte.valueOf((byte) 1);
            case 7:
                return null;
            default:
                // Any mapped value outside 1 to 7 is rejected.
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedLiteMessage.MessageBuilder<ProtoSettings, ProtoSettings.Builder> implements LiteMessageOrBuilder {
        public Builder() {
            super(ProtoSettings.getDefaultInstance());
        }

        /**
         * The switch-map argument is ignored; case 2 passes null here, and both constructors start
         * from the default instance.
         */
        public Builder(ZfTypeSwitchMap switchMap) {
            super(ProtoSettings.getDefaultInstance());
        }
    }
}
