/*
 * Subclasses Glide's RequestManager without adding behaviour; the constructor only forwards the
 * Glide instance, lifecycle, tree node and context to it.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's generated request manager (Glide's GlideRequests), built by AppRendererFactory.
 */
public class AppImageRequests extends RequestManager {
    public AppImageRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
