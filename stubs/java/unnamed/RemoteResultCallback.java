// Stand-in for the Play Services ads remote result callback, plain.
package unnamed;

public class RemoteResultCallback {
    public RemoteResultCallback(RemoteUrlClientTask task) {
    }
}
