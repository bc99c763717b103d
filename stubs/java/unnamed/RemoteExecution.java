// Stand-in for a result type of a Play Services binder callback.
package unnamed;

public class RemoteExecution {
}
