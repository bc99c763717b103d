// Stand-in for Tink's PrimitiveWrapper (Play Services ads' shaded copy).
package unnamed;

public interface PrimitiveWrapper<P> {
    Class<P> getPrimitiveType();

    P wrap(PrimitiveRegistry<P> registry);
}
