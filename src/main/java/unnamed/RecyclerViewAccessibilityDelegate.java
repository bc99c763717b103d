package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * RecyclerView 接口委托 支持无障碍
 *
 */
public class RecyclerViewAccessibilityDelegate extends ViewAccessibilityDelegate {
    public final RecyclerView recyclerView; // RecyclerView
    public ItemDelegate itemDelegate; // 项目委托

    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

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
        return recyclerView.Q();
    }

    /**
     * 初始化无障碍下的事件
     */
    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        originalDelegate.onInitializeAccessibilityEvent(host, event); // 调用原始委托

        if (host instanceof RecyclerView && !shouldSkipDelegate()) {
            RecyclerView rv = (RecyclerView) host;
            RecyclerView.l layoutManager = rv.u; // 获取布局管理器
            if (layoutManager != null) {
                layoutManager.i0(event); // 调用布局管理器的初始化无障碍事件方法
            }
        }
    }

    /**
     * 初始化无障碍下的信息
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) {
        originalDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo); // 调用原始委托的初始化无障碍节点信息

        if (!shouldSkipDelegate() && recyclerView.u != null) { // 如果不需要跳过委托
            RecyclerView.l layoutManager = recyclerView.u;
            RecyclerView.p recycler = layoutManager.b.j; // 回收器
            RecyclerView.t state = layoutManager.b.m0; // 状态
            // 是否滚动
            if (layoutManager.b.canScrollVertically(-1) || layoutManager.b.canScrollHorizontally(-1)) {
                info.nodeInfo.addAction(8192); // 增加行为
                info.nodeInfo.setScrollable(true); // 设置滚动
            }
            if (layoutManager.b.canScrollVertically(1) || layoutManager.b.canScrollHorizontally(1)) {
                info.nodeInfo.addAction(4096);
                info.nodeInfo.setScrollable(true);
            }
            AccessibilityNodeInfo.CollectionInfo collectionInfo = AccessibilityNodeInfo.CollectionInfo.obtain(layoutManager.S(recycler, state),
                    layoutManager.A(recycler, state),
                    layoutManager.W(),
                    layoutManager.T());
            info.nodeInfo.setCollectionInfo(collectionInfo); // 设置整体信息
        }
    }

    /**
     * 执行无障碍动作
     */
    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        if (super.performAccessibilityAction(host, action, args)) { // 如果父类行为成功
            return true;
        }
        if (!shouldSkipDelegate() && recyclerView.u != null) {
            RecyclerView.l layoutManager = recyclerView.u; // 获取布局管理器
            RecyclerView.p recycler = layoutManager.b.j; // 获取回收器
            return layoutManager.B0(action);
        }
        return false;
    }

    public static class ItemDelegate extends ViewAccessibilityDelegate {
        public final RecyclerViewAccessibilityDelegate owner; // 拥有者
        public Map<View, ViewAccessibilityDelegate> delegates = new WeakHashMap<>(); // 代理

        public ItemDelegate(RecyclerViewAccessibilityDelegate recyclerViewDelegate) {
            owner = recyclerViewDelegate;
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            ViewAccessibilityDelegate delegate = delegates.get(host);
            if (delegate != null) {
                return delegate.dispatchPopulateAccessibilityEvent(host, event);
            } else {
                return originalDelegate.dispatchPopulateAccessibilityEvent(host, event);
            }
        }

        @Override
        public NodeProviderWrapper getAccessibilityNodeProvider(View host) {
            ViewAccessibilityDelegate delegate = delegates.get(host);
            if (delegate != null) {
                return delegate.getAccessibilityNodeProvider(host);
            } else {
                return super.getAccessibilityNodeProvider(host);
            }
        }

        @Override
        public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
            ViewAccessibilityDelegate delegate = delegates.get(host);
            if (delegate != null) {
                delegate.onInitializeAccessibilityEvent(host, event);
            } else {
                originalDelegate.onInitializeAccessibilityEvent(host, event);
            }
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) {
            if (owner.shouldSkipDelegate() || owner.recyclerView.u == null) { // 如果尚未准备或者不需要委托
                originalDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo); // 调用原始委托相应方法
                return;
            }
            owner.recyclerView.u.k0(host, info); // 调用Manager的相应方法

            ViewAccessibilityDelegate delegate = delegates.get(host); // 获取当前host的委托方法
            if (delegate != null) { // 如果已经委托
                delegate.onInitializeAccessibilityNodeInfo(host, info); // 执行当前委托的方法
            } else {
                originalDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo); // 执行原始委托相应方法
            }
        }

        @Override
        public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            ViewAccessibilityDelegate delegate = delegates.get(host);
            if (delegate != null) {
                delegate.onPopulateAccessibilityEvent(host, event);
            } else {
                originalDelegate.onPopulateAccessibilityEvent(host, event);
            }
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
            ViewAccessibilityDelegate delegate = delegates.get(host);
            if (delegate != null) {
                return delegate.onRequestSendAccessibilityEvent(host, child, event);
            } else {
                return originalDelegate.onRequestSendAccessibilityEvent(host, child, event);
            }
        }

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            if (owner.shouldSkipDelegate() || owner.recyclerView.u == null) {
                return super.performAccessibilityAction(host, action, args);
            }

            ViewAccessibilityDelegate delegate = delegates.get(host);
            if (delegate != null) {
                if (delegate.performAccessibilityAction(host, action, args)) {
                    return true;
                }
            } else {
                if (super.performAccessibilityAction(host, action, args)) {
                    return true;
                }
            }

            RecyclerView.l layoutManager = owner.recyclerView.u; // 得到布局管理器
            RecyclerView.p recycler = layoutManager.b.j; // 得到回收管理器
            return layoutManager.C0();
        }

        @Override
        public void sendAccessibilityEvent(View host, int eventType) {
            ViewAccessibilityDelegate delegate = delegates.get(host);
            if (delegate != null) {
                delegate.sendAccessibilityEvent(host, eventType);
            } else {
                originalDelegate.sendAccessibilityEvent(host, eventType);
            }
        }

        @Override
        public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
            ViewAccessibilityDelegate delegate = delegates.get(host);
            if (delegate != null) {
                delegate.sendAccessibilityEventUnchecked(host, event);
            } else {
                originalDelegate.sendAccessibilityEventUnchecked(host, event);
            }
        }
    }
}
