// Stand-in for Play Services' binder stub marker interface.
package unnamed;

public interface BinderInterface {
}
