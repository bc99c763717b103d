// Stand-in for a Play Services ads service state, plain.
package unnamed;

public class ServiceState {
}
