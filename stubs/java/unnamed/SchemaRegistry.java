// Stand-in for Tink's Registry (Play Services ads' shaded copy). No key manager is registered, so every lookup
// is refused, as Tink refuses an unknown key type (unchecked here: the callers declare nothing).
package unnamed;

public final class SchemaRegistry {
    public interface Entry {
        Object create(String typeUrl);

        TypeHandler getHandler(String typeUrl);
    }

    public static Entry forUrl(String typeUrl) {
        throw new IllegalArgumentException("No key manager found for key type " + typeUrl);
    }

    public static Entry forTypeUrl(String typeUrl) {
        return forUrl(typeUrl);
    }
}
