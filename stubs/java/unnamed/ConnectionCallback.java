// Stand-in for the Play Services callback that a failed connection fails.
package unnamed;

public interface ConnectionCallback {
    void fail(Exception e);
}
