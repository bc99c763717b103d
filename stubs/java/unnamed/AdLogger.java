// Stand-in for a Play Services ads logger, plain.
package unnamed;

public class AdLogger {
}
