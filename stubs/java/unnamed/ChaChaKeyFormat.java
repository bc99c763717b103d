// Stand-in for Tink's ChaCha20Poly1305KeyFormat proto (Play Services ads' shaded copy); it has no fields.
package unnamed;

public final class ChaChaKeyFormat implements KeyMessage {
}
