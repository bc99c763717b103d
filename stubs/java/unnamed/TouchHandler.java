// Stand-in for a Play Services ads touch handler, plain.
package unnamed;

public class TouchHandler {
}
