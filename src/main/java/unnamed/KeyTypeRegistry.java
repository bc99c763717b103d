/*
 * A deprecated generic contract that exposes a primitive wrapper and builds key managers from a
 * serialized format, an issuer and a version.
 */
package unnamed;

@Deprecated
public interface KeyTypeRegistry<P> {

    PrimitiveWrapper<P> getKeyFormat();

    KeyManager<P> createKey(
            String serializedKeyFormat, String issuer, int version);
}
