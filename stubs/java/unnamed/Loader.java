// Stand-in for a Play Services ads loader, plain.
package unnamed;

public class Loader<T> {
}
