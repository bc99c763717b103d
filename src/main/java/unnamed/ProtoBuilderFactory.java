/*
 * Returns whatever the message's invokeMethod gives for code 4 with two null arguments. An input
 * that is not a LiteMessageBase makes the cast throw.
 */
package unnamed;

public final class ProtoBuilderFactory implements Transformer {
    @Override
    public final Object apply(Object messageLite) {
		return ((LiteMessageBase) messageLite).invokeMethod(4, null, null);
	}
}
