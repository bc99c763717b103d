// Stand-in for protobuf's GeneratedMessageLite as its unknown-field schema sees it (Play Services ads' shaded copy).
package unnamed;

public abstract class GeneratedMessage extends LiteMessageBase {
    public UnknownFieldSet unknownFields = UnknownFieldSet.DEFAULT_INSTANCE;
}
