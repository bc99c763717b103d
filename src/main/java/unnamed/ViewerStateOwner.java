package unnamed;

/**
 * A viewer that owns a viewer session.
 */
public interface ViewerStateOwner {
    AdManager getViewerSession();
}
