// Stand-in for Tink's KeyManager interface (Play Services ads' shaded copy).
package unnamed;

public interface KeyManager<P> {
}
