// Stand-in for Play Services tasks' listener holder (a completion listener kept under a lock).
package unnamed;

public class CompletionSource {
    public final Object lock = new Object();
    public Listener listener;

    public interface Listener {
        void onComplete();
    }
}
