// Stand-in for a Play Services ads adapter model, plain.
package unnamed;

public class PageModel {
}
