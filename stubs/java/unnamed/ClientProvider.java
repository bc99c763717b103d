// Stand-in for a result type of a Play Services client service interface.
package unnamed;

public class ClientProvider {
}
