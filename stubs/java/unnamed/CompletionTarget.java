// Stand-in for something told of a completion (vendor player event listeners and ads listener sets).
package unnamed;

public interface CompletionTarget {
    void onComplete();

    void finish();

    interface Factory {
    }

    interface Callback {
    }
}
