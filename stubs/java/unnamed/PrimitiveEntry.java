// Stand-in for Tink's PrimitiveSet.Entry (Play Services ads' shaded copy): a primitive and its output prefix.
package unnamed;

public final class PrimitiveEntry<P> {
    public final P primitive;
    public final byte[] identifier;

    public PrimitiveEntry(P primitive, byte[] identifier) {
        this.primitive = primitive;
        this.identifier = identifier;
    }

    public byte[] getIdentifier() {
        return identifier.clone();
    }
}
