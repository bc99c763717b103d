// Stand-in for a Play Services ads listener, plain.
package unnamed;

public class ListenerTarget {
}
