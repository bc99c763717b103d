// Stand-in for protobuf's AbstractMessageLite (Play Services measurement's shaded copy).
package unnamed;

public abstract class AbstractMessageLite extends LiteMessageBase implements MessageLite {
}
