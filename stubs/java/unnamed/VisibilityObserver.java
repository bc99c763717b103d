// Stand-in for a Play Services ads visibility observer, plain.
package unnamed;

public interface VisibilityObserver {
    void onVisibilityChanged(VisibilityEvent event);
}
