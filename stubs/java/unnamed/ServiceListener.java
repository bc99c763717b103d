// Stand-in for a listener type of a Play Services binder interface.
package unnamed;

public interface ServiceListener {
}
