/*
 * Supplies Glide's request-manager retriever with a factory whose build method returns an
 * AppImageRequests made from the same loader, lifecycle, tree node and context it receives.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public final class AppRendererFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    public RequestManager build(Glide loader, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        return new AppImageRequests(loader, lifecycle, treeNode, context);
    }
}
