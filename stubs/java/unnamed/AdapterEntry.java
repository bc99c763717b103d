// Stand-in for a Play Services ads adapter registry entry, plain.
package unnamed;

public class AdapterEntry<T> {
}
