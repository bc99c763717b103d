// Stand-in for a Play Services ads adapter transform, plain.
package unnamed;

public class AdapterTransform<T> {
}
