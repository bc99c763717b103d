// Stand-in for a Play Services ads adapter renderer, plain.
package unnamed;

public class PageRenderer {
}
