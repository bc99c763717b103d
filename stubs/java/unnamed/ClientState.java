// Stand-in for the Play Services ads client connection state, plain.
package unnamed;

public class ClientState {
    public Object connection;
}
