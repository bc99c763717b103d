/*
 * An accessibility delegate for a RecyclerView that adds scroll actions and collection info and
 * sends actions on to the layout manager. This work is skipped while the view has pending adapter
 * updates or has no layout manager; in those cases only the default delegate behavior runs. The
 * nested ItemDelegate serves item views: it lets the layout manager describe each item and act on
 * it. For every other call it uses a per-view delegate from a weak map when one is registered, and
 * otherwise the default behavior.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewInternals;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * RecyclerView 接口委托 支持无障碍
 *
 */
public class RecyclerViewAccessibilityDelegate extends AccessibilityDelegateCompat {
    /**
     * Its layout manager, recycler and state are used by both delegates; only
     * onInitializeAccessibilityEvent reads the layout manager from the host instead.
     */
    public final RecyclerView recyclerView; // RecyclerView
    public ItemDelegate itemDelegate; // 项目委托

    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        // The field has not been assigned at this point, so a new ItemDelegate is always created.
        ItemDelegate itemDelegate = this.itemDelegate;
        if (itemDelegate != null) {
            this.itemDelegate = itemDelegate;
        } else {
            this.itemDelegate = new ItemDelegate(this);
        }
    }

    /**
     * 是否需要跳过委托
     */
    public boolean shouldSkipDelegate() {
        // While adapter changes are pending, item positions may not match the views on screen, so
        // the default accessibility info is used instead.
        return recyclerView.hasPendingAdapterUpdates();
    }

    /**
     * 初始化无障碍下的事件
     */
    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event); // 调用原始委托

        // Acts only when the host is a RecyclerView, and uses the host's layout manager rather
        // than the field's.
        if (host instanceof RecyclerView && !shouldSkipDelegate()) {
            RecyclerView rv = (RecyclerView) host;
            RecyclerView.LayoutManager layoutManager = rv.getLayoutManager(); // 获取布局管理器
            if (layoutManager != null) {
                layoutManager.onInitializeAccessibilityEvent(event); // 调用布局管理器的初始化无障碍事件方法
            }
        }
    }

    /**
     * 初始化无障碍下的信息
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info); // 调用原始委托的初始化无障碍节点信息

        if (!shouldSkipDelegate() && recyclerView.getLayoutManager() != null) { // 如果不需要跳过委托
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Recycler and state come from the RecyclerView's internals because the layout
            // manager's accessibility methods take them as arguments.
            RecyclerView.Recycler recycler = RecyclerViewInternals.recycler(recyclerView); // 回收器
            RecyclerView.State state = RecyclerViewInternals.state(recyclerView); // 状态
            // 是否滚动
            if (recyclerView.canScrollVertically(-1) || recyclerView.canScrollHorizontally(-1)) {
                info.unwrap().addAction(8192); // 增加行为
                info.unwrap().setScrollable(true); // 设置滚动
            }
            if (recyclerView.canScrollVertically(1) || recyclerView.canScrollHorizontally(1)) {
                info.unwrap().addAction(4096);
                info.unwrap().setScrollable(true);
            }
            // Row count, column count, hierarchy and selection mode all come from the layout
            // manager, so each layout manager decides how the list is described.
            AccessibilityNodeInfo.CollectionInfo collectionInfo = AccessibilityNodeInfo.CollectionInfo.obtain(layoutManager.getRowCountForAccessibility(recycler, state),
                    layoutManager.getColumnCountForAccessibility(recycler, state),
                    layoutManager.isLayoutHierarchical(recycler, state),
                    layoutManager.getSelectionModeForAccessibility(recycler, state));
            info.unwrap().setCollectionInfo(collectionInfo); // 设置整体信息
        }
    }

    /**
     * 执行无障碍动作
     */
    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Default handling gets the first chance, and the layout manager is asked only if it
        // declines.
        if (super.performAccessibilityAction(host, action, args)) { // 如果父类行为成功
            return true;
        }
        if (!shouldSkipDelegate() && recyclerView.getLayoutManager() != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager(); // 获取布局管理器
            RecyclerView.Recycler recycler = RecyclerViewInternals.recycler(recyclerView); // 获取回收器
            return layoutManager.performAccessibilityAction(recycler, RecyclerViewInternals.state(recyclerView), action, args);
        }
        // Returning false means the action was not handled, either because delegation was skipped
        // or because there is no layout manager.
        return false;
    }

    public static class ItemDelegate extends AccessibilityDelegateCompat {
        public final RecyclerViewAccessibilityDelegate owner; // 拥有者
        /**
         * Weak keys let item views be garbage collected without removing their entries; a view
         * with no entry gets the default behavior.
         */
        public Map<View, AccessibilityDelegateCompat> delegates = new WeakHashMap<>(); // 代理

        public ItemDelegate(RecyclerViewAccessibilityDelegate recyclerViewDelegate) {
            owner = recyclerViewDelegate;
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            // The same pattern is used below: a registered per-view delegate fully replaces the
            // default behavior for that call.
            AccessibilityDelegateCompat delegate = delegates.get(host);
            if (delegate != null) {
                return delegate.dispatchPopulateAccessibilityEvent(host, event);
            } else {
                return super.dispatchPopulateAccessibilityEvent(host, event);
            }
        }

        @Override
        public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(View host) {
            AccessibilityDelegateCompat delegate = delegates.get(host);
            if (delegate != null) {
                return delegate.getAccessibilityNodeProvider(host);
            } else {
                return super.getAccessibilityNodeProvider(host);
            }
        }

        @Override
        public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
            AccessibilityDelegateCompat delegate = delegates.get(host);
            if (delegate != null) {
                delegate.onInitializeAccessibilityEvent(host, event);
            } else {
                super.onInitializeAccessibilityEvent(host, event);
            }
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            // Uses the same readiness check as the outer delegate.
            if (owner.shouldSkipDelegate() || owner.recyclerView.getLayoutManager() == null) { // 如果尚未准备或者不需要委托
                super.onInitializeAccessibilityNodeInfo(host, info); // 调用原始委托相应方法
                return;
            }
            // The layout manager fills in the item details first, then the per-view or default
            // delegate adds to them and can overwrite any field.
            owner.recyclerView.getLayoutManager().onInitializeAccessibilityNodeInfoForItem(RecyclerViewInternals.recycler(owner.recyclerView), RecyclerViewInternals.state(owner.recyclerView), host, info); // 调用Manager的相应方法

            AccessibilityDelegateCompat delegate = delegates.get(host); // 获取当前host的委托方法
            if (delegate != null) { // 如果已经委托
                delegate.onInitializeAccessibilityNodeInfo(host, info); // 执行当前委托的方法
            } else {
                super.onInitializeAccessibilityNodeInfo(host, info); // 执行原始委托相应方法
            }
        }

        @Override
        public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            AccessibilityDelegateCompat delegate = delegates.get(host);
            if (delegate != null) {
                delegate.onPopulateAccessibilityEvent(host, event);
            } else {
                super.onPopulateAccessibilityEvent(host, event);
            }
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
            // The lookup here is keyed by the ViewGroup host, not by the child.
            AccessibilityDelegateCompat delegate = delegates.get(host);
            if (delegate != null) {
                return delegate.onRequestSendAccessibilityEvent(host, child, event);
            } else {
                return super.onRequestSendAccessibilityEvent(host, child, event);
            }
        }

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            if (owner.shouldSkipDelegate() || owner.recyclerView.getLayoutManager() == null) {
                return super.performAccessibilityAction(host, action, args);
            }

            AccessibilityDelegateCompat delegate = delegates.get(host);
            if (delegate != null) {
                // A per-view delegate that declines still lets the action fall through to the
                // layout manager.
                if (delegate.performAccessibilityAction(host, action, args)) {
                    return true;
                }
            } else {
                if (super.performAccessibilityAction(host, action, args)) {
                    return true;
                }
            }

            RecyclerView.LayoutManager layoutManager = owner.recyclerView.getLayoutManager(); // 得到布局管理器
            RecyclerView.Recycler recycler = RecyclerViewInternals.recycler(owner.recyclerView); // 得到回收管理器
            // As a last resort, the layout manager handles the action for this item view.
            return layoutManager.performAccessibilityActionForItem(recycler, RecyclerViewInternals.state(owner.recyclerView), host, action, args);
        }

        @Override
        public void sendAccessibilityEvent(View host, int eventType) {
            AccessibilityDelegateCompat delegate = delegates.get(host);
            if (delegate != null) {
                delegate.sendAccessibilityEvent(host, eventType);
            } else {
                super.sendAccessibilityEvent(host, eventType);
            }
        }

        @Override
        public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
            AccessibilityDelegateCompat delegate = delegates.get(host);
            if (delegate != null) {
                delegate.sendAccessibilityEventUnchecked(host, event);
            } else {
                super.sendAccessibilityEventUnchecked(host, event);
            }
        }
    }
}
