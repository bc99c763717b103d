// Stand-in for the Play Services ads request listener, plain.
package unnamed;

public interface AdRequestListener {
}
