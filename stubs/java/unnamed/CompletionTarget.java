// Stand-in for a Play Services ads completion target and its callback, plain.
package unnamed;

public class CompletionTarget {
    public void finish() {
    }

    public interface Callback {
    }
}
