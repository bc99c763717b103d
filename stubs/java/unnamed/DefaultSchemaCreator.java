// Stand-in for protobuf's ManifestSchemaFactory (a shaded copy in Play Services): message info comes from the
// message's own BUILD_MESSAGE_INFO.
package unnamed;

public final class DefaultSchemaCreator implements SchemaCreator {
    public final SchemaInfoFactory infoFactory = messageType -> {
        LiteMessageBase defaultInstance = LiteMessageBase.defaultInstances.get(messageType);
        if (defaultInstance == null) {
            throw new IllegalArgumentException("No factory is available for message type: " + messageType.getName());
        }
        return (SchemaInfo) defaultInstance.invokeMethod(LiteMessageBase.BUILD_MESSAGE_INFO, null, null);
    };
}
