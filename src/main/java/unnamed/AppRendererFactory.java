package unnamed;

import android.content.Context;

/**
 * Builds a new AppImageRequests per call, passing every argument through unchanged.
 */
public final class AppRendererFactory implements ImageRequestRetriever.Factory {
    @Override
    public ImageRequestManager build(ImageLoader loader, LifecycleSource lifecycle, ManagerTreeNode treeNode, Context context) {
        return new AppImageRequests(loader, lifecycle, treeNode, context);
    }
}
