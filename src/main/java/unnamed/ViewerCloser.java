/*
 * Closes the player's resource when it has one, and does nothing when getResource returns null.
 */
package unnamed;

public final class ViewerCloser implements ResourceCloser {

    public final Player viewer;

    public ViewerCloser(Player viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void release() {
        Player viewer = this.viewer;
        if (viewer.getResource() != null) {
            viewer.getResource().close();
        }
    }
}
