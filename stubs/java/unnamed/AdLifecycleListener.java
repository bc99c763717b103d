// Stand-in for a Play Services ads lifecycle listener, plain.
package unnamed;

public interface AdLifecycleListener {
}
