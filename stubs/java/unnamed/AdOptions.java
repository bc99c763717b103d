// Stand-in for a Play Services ads native ad options, plain.
package unnamed;

public class AdOptions {
}
