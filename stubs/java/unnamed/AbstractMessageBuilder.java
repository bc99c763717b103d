// Stand-in for protobuf's AbstractMessageLite.Builder (Play Services measurement's shaded copy).
package unnamed;

public abstract class AbstractMessageBuilder<M extends LiteMessageBase> extends LiteMessageBase.BuilderBase<M>
        implements MessageLiteBuilder {
    public AbstractMessageBuilder(M defaultInstance) {
        super(defaultInstance);
    }
}
