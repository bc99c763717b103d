package unnamed;

/**
 * Resolves the primitive through the registry entry named by the key's URL.
 */
public final class PrimitiveKeyManager extends Converter {

  public PrimitiveKeyManager(Class primitiveClass) {
    super(primitiveClass);
  }

  @Override
  public final Object getPrimitive(Object key) {
    String typeUrl = ((RemoteKey) key).getParams().getTypeUrl();
    return SchemaRegistry.forUrl(typeUrl).create(typeUrl);
  }
}
