// Stand-in for a Tink key manager as the registry hands it out (Play Services ads' shaded copy).
package unnamed;

public interface TypeHandler {
}
