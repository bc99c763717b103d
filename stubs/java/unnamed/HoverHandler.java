// Stand-in for a Play Services ads hover handler, plain.
package unnamed;

public class HoverHandler {
}
