// Stand-in for Tink's Aead primitive interface (Play Services ads' shaded copy).
package unnamed;

public interface AeadPrimitive {
}
