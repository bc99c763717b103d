// Stand-in for a Play Services ads visibility handler, plain.
package unnamed;

public class VisibilityHandler {
}
