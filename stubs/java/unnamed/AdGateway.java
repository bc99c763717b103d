// Stand-in for a Play Services ads gateway, plain.
package unnamed;

public class AdGateway {
}
