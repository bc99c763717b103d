/*
 * Protocol-buffer lite message holding a timestamp, enabled flag, name, label and three repeated
 * lists of entries, items and extras. Bits 1 and 2 of bitField record whether timestamp and name
 * are set. A single default instance, built and registered at class load, backs newBuilder,
 * getDefaultInstance and both builder constructors. p answers the generated-message runtime's
 * requests for instances, builders, schema info and the parser.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class Feature extends GeneratedMessageLite<Feature, Feature.Builder> implements MessageLiteOrBuilder {
    private static volatile Parser<Feature> PARSER;
    private static final Feature DEFAULT_INSTANCE;
    private int bitField;
    private long timestamp;
    private boolean enabled;
    private String name = "";
    private ProtobufList<FeatureEntry> entries;
    private ProtobufList<FeatureItem> items;
    private ProtobufList<FeatureExtra> extras;
    private int reserved;
    private String label;

    public static final class Builder extends GeneratedMessageLite.Builder<Feature, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(Feature.getDefaultInstanceForType());
        }

        /**
         * The argument is ignored; p passes null here.
         */
        public Builder(FeatureSwitchMap switchMap) {
            super(Feature.getDefaultInstanceForType());
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.s();
    }

    public static Feature getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Feature getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static void clearExtras(Feature feature) {
        Objects.requireNonNull(feature);
        // Resets extras to the same shared ProtobufArrayList.d list that the constructor gives
        // every repeated field.
        feature.extras = (ProtobufList) ProtobufArrayList.d;
    }

    public static void setItem(Feature feature, int index, FeatureItem item) {
        Objects.requireNonNull(feature);
        // When items.a() is false, the list is first replaced with
        // GeneratedMessageLite.mutableCopy of itself, and the set goes to that replacement.
        if (!feature.items.a()) {
            feature.items = GeneratedMessageLite.mutableCopy(feature.items);
        }
        feature.items.set(index, item);
    }

    public final String getName() {
        return this.name;
    }

    public final List<FeatureEntry> getEntries() {
        return this.entries;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final List<FeatureExtra> getExtras() {
        return this.extras;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override // unnamed.GeneratedMessageLite
    public final Object p(int method, Object arg0, Object arg1) {
        // Looks up method - 1 in FeatureSwitchMap.methodOrdinals, so method numbers start at 1; an
        // ordinal outside 1 to 7 throws UnsupportedOperationException.
        switch (FeatureSwitchMap.methodOrdinals[method - 1]) {
            case 1:
                return new Feature();
            case 2:
                return new Builder(null);
            case 3:
                Object[] objects = {"", "", "", "", "", FeatureEntry.class, "", FeatureItem.class, "", FeatureExtra.class, "", ""};
                Feature feature = DEFAULT_INSTANCE;
                return new RawMessageInfo(feature, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                Parser<Feature> parser = PARSER;
                if (parser == null) {
                    // Double-checked locking: the volatile PARSER lets readers skip the lock once
                    // it is set, and the second read inside the lock stops two threads from each
                    // creating a parser.
                    synchronized (Feature.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final FeatureItem getItem(int index) {
        return this.items.get(index);
    }

    public final boolean hasTimestamp() {
        return (this.bitField & 1) != 0;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasName() {
        return (this.bitField & 2) != 0;
    }

    public Feature() {
        ProtobufList emptyList = ProtobufArrayList.d;
        this.entries = emptyList;
        this.items = emptyList;
        this.extras = emptyList;
        this.label = "";
    }

    static {
        // Runs once at class load, so DEFAULT_INSTANCE exists before any builder or parser uses
        // it; it is then registered with the runtime under Feature.class.
        Feature feature = new Feature();
        DEFAULT_INSTANCE = feature;
        GeneratedMessageLite.registerDefaultInstance(Feature.class, feature);
    }
}
