/*
 * Generic marker interface with no methods, parameterized by a message type.
 */
package unnamed;

public interface MessageMarker<MessageType> {
}
