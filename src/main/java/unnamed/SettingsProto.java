/*
 * Message with four optional fields of type zzdqk, each with its own presence bit in bitField.
 * Static setters store a field and set its bit, the builder wraps them with copy-on-write, and
 * parseFrom decodes bytes into an instance. dynamicMethod answers the framework's requests for
 * instances, builders, schema info, the default instance and a shared parser.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdqk;
import com.google.android.gms.internal.ads.zzdse;

public final class SettingsProto extends ProtoMessage<SettingsProto, SettingsProto.Builder> implements ProtoMessageOrBuilder {


    private static volatile ProtoParser<SettingsProto> parser;
    private static final SettingsProto DEFAULT_INSTANCE = new SettingsProto();
    /**
     * Presence bits are 1 for the first field, 2 for the second, 4 for the third and 8 for the
     * fourth, so setting the first and third gives 5.
     */
    private int bitField;
    private zzdqk firstValue;
    private zzdqk secondValue;
    private zzdqk thirdValue;
    private zzdqk fourthValue;

    static {
        ProtoMessage.registerDefaultInstance(SettingsProto.class, DEFAULT_INSTANCE);
    }

    /**
     * All four fields start at the same shared constant from zzdqk, and their presence bits stay
     * clear.
     */
    public SettingsProto() {
        zzdqk empty = zzdqk.c;
        firstValue = empty;
        secondValue = empty;
        thirdValue = empty;
        fourthValue = empty;
    }

    /**
     * Parses the whole array, using the default instance as the template along with the given
     * extensions, then runs checkInitialized on the result before the cast.
     */
    public static SettingsProto parseFrom(byte[] bytes, ProtoExtensions extensions) throws zzdse {
        ProtoMessage parsed = ProtoMessage.parsePartialFrom(DEFAULT_INSTANCE, bytes, bytes.length, extensions);
        ProtoMessage.checkInitialized(parsed);
        return (SettingsProto) parsed;
    }

    public static void setSecondValue(SettingsProto proto, zzdqk value) {
        // null check
        value.getClass();
        // The bit is set on every call, even when value equals the starting constant, so presence
        // is recorded apart from the value.
        proto.bitField |= 2;
        proto.secondValue = value;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SettingsProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setThirdValue(SettingsProto proto, zzdqk value) {
        // getClass() throws a NullPointerException for null, so a null value stops here before the
        // bit or field changes.
        value.getClass();
        proto.bitField |= 4;
        proto.thirdValue = value;
    }

    public static void setFourthValue(SettingsProto proto, zzdqk value) {
        value.getClass();
        proto.bitField |= 8;
        proto.fourthValue = value;
    }

    public static void setFirstValue(SettingsProto proto, zzdqk value) {
        value.getClass();
        proto.bitField |= 1;
        proto.firstValue = value;
    }

    public final zzdqk getFourthValue() {
        return fourthValue;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        ProtoParser<SettingsProto> result;
        // The one-based method number goes through the lookup table before the switch, and unknown
        // cases throw.
        switch (ProtoSwitchMap.methodOrdinals[method - 1]) {
            case 1:
                return new SettingsProto();
            case 2:
                return new Builder(null);
            case 3:
                Object[] objects = {"", "", "", "", ""};
                return new ProtoSchemaInfo(DEFAULT_INSTANCE, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Returns the cached parser without locking once it is set; otherwise the lock and
                // the second read keep threads from creating two parsers.
                ProtoParser<SettingsProto> current = parser;
                if (current != null) {
                    return current;
                }
                synchronized (SettingsProto.class) {
                    result = parser;
                    if (result == null) {
                        result = new ProtoMessage.DefaultParser<>(DEFAULT_INSTANCE);
                        parser = result;
                    }
                }
                return result;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final zzdqk getFirstValue() {
        return firstValue;
    }

    public final zzdqk getSecondValue() {
        return secondValue;
    }

    public final zzdqk getThirdValue() {
        return thirdValue;
    }

    public static final class Builder extends ProtoMessage.Builder<SettingsProto, Builder> implements ProtoMessageOrBuilder {
        public Builder() {
            super(SettingsProto.getDefaultInstance());
        }

        public final Builder setFirstValue(zzdqk value) {
            // Each setter follows the same pattern: a builder that has built copies its instance
            // once and clears the flag, then delegates to the static setter and returns itself for
            // chaining.
            if (isBuilt) {
                copyOnWrite();
                isBuilt = false;
            }
            SettingsProto.setFirstValue(instance, value);
            return this;
        }

        public final Builder setSecondValue(zzdqk value) {
            if (isBuilt) {
                copyOnWrite();
                isBuilt = false;
            }
            SettingsProto.setSecondValue(instance, value);
            return this;
        }

        public final Builder setThirdValue(zzdqk value) {
            if (isBuilt) {
                copyOnWrite();
                isBuilt = false;
            }
            SettingsProto.setThirdValue(instance, value);
            return this;
        }

        public final Builder setFourthValue(zzdqk value) {
            if (isBuilt) {
                copyOnWrite();
                isBuilt = false;
            }
            SettingsProto.setFourthValue(instance, value);
            return this;
        }

        /**
         * The argument is ignored; case 2 of dynamicMethod calls this with null.
         */
        public Builder(ProtoSwitchMap switchMap) {
            super(SettingsProto.getDefaultInstance());
        }
    }

}
