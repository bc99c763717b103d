// Stand-in for a Tink symmetric key manager (Play Services ads' shaded copy); only passed to its key factory.
package unnamed;

public class SymmetricKeyManager {
}
