/*
 * Converter that unwraps a Message: the handler found in SchemaRegistry for the params' type URL
 * is paired with the params' payload in a ConvertedResult.
 */
package unnamed;

public final class ProtoConverter extends Converter {
    public ProtoConverter(Class typeClass) {
        super(typeClass);
    }

    @Override
    public final Object getPrimitive(Object value) {
        Message message = (Message) value;
        String typeUrl = message.getParams().getTypeUrl();
        TypeHandler handler = SchemaRegistry.forTypeUrl(typeUrl).getHandler(typeUrl);
        return new ConvertedResult(message.getParams().getPayload(), handler);
    }
}
