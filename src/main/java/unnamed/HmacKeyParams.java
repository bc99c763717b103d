/*
 * A protocol-buffer-style message with one int field, zzhas, read through getHashType. The message
 * runtime drives it through dynamicMethod, which maps its selector through tj2.a and then creates
 * a message or Builder, builds the schema info, returns the shared default instance or makes a
 * parser on first use. The default instance is built and registered once, when the class loads.
 */
package unnamed;

public final class HmacKeyParams extends ProtoMessage<HmacKeyParams, HmacKeyParams.Builder>
        implements ProtoMessageOrBuilder {

    // looked up by name through the schema info below
    private int zzhas;
    private static final HmacKeyParams DEFAULT_INSTANCE;
    /**
     * Volatile, so a parser made under the lock in dynamicMethod is fully visible to threads that
     * read it without locking.
     */
    private static volatile ProtoParser<HmacKeyParams> PARSER;

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The selector is made zero-based before the lookup; a mapped value with no case below
        // ends in UnsupportedOperationException.
        switch (tj2.a[method - 1]) {
            case 1:
                return new HmacKeyParams();
            case 2:
                return new Builder(null);
            case 3:
                {
                    Object[] objects = new Object[] {"zzhas"};
                    String info = "";
                    return new ProtoSchemaInfo(DEFAULT_INSTANCE, info, objects);
                }
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                ProtoParser<HmacKeyParams> parser = PARSER;
                if (parser == null) {
                    synchronized (HmacKeyParams.class) {
                        parser = PARSER;
                        // Checked again under the lock, so two threads that both saw null still
                        // create only one parser.
                        if (parser == null) {
                            parser = new ProtoMessage.DefaultParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the stored int, which is 0 on the default instance.
     */
    public final int getHashType() {
        return zzhas;
    }

    public static final class Builder
            extends ProtoMessage.Builder<HmacKeyParams, HmacKeyParams.Builder>
            implements ProtoMessageOrBuilder {
        /**
         * Each builder starts from the shared default instance.
         */
        public Builder(tj2 tj) {
            super(getDefaultInstanceForType());
        }

    }

    public static HmacKeyParams getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Runs at class load, so the default instance exists and is registered before
        // dynamicMethod or either getter can return it.
        DEFAULT_INSTANCE = new HmacKeyParams();
        registerDefaultInstance(HmacKeyParams.class, DEFAULT_INSTANCE);
    }

    public static HmacKeyParams getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
