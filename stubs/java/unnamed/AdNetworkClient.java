// Stand-in for a Play Services ads network client, plain.
package unnamed;

public class AdNetworkClient {
}
