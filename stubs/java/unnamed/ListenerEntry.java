// Stand-in for a Play Services ads listener entry, plain.
package unnamed;

public class ListenerEntry<T> {
}
