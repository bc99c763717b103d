// Stand-in for a Play Services ads visibility change message, plain.
package unnamed;

public class VisibilityEvent {
    public boolean visible;
}
