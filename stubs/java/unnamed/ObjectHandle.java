// Stand-in for a Play Services ads wrapped view handle, plain.
package unnamed;

public class ObjectHandle {
}
