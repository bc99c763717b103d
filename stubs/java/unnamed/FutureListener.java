// Stand-in for the Play Services ads future callback, plain.
package unnamed;

public interface FutureListener {
    void onFailure(Throwable throwable);

    void onSuccess(Object result);
}
