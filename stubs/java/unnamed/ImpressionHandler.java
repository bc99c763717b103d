// Stand-in for a Play Services ads impression handler, plain.
package unnamed;

public class ImpressionHandler {
}
