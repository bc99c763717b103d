// Stand-in for a Play Services ads state listener, plain.
package unnamed;

public interface AdStateListener {
}
