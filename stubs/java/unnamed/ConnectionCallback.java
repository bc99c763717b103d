// Stand-in for the Play Services connection callback that can be failed, plain.
package unnamed;

public interface ConnectionCallback {
    void fail(Throwable failure);
}
