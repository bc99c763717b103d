// Stands in for the minified field reads (RecyclerView.j and .m0 through LayoutManager.b) of the app's shrunk
// recyclerview copy, which its RecyclerViewAccessibilityDelegate copy uses: the served RecyclerView keeps its
// Recycler and State package-private, so this reads them from their package.
package androidx.recyclerview.widget;

public final class RecyclerViewInternals {
    private RecyclerViewInternals() {
    }

    public static RecyclerView.Recycler recycler(RecyclerView recyclerView) {
        return recyclerView.mRecycler;
    }

    public static RecyclerView.State state(RecyclerView recyclerView) {
        return recyclerView.mState;
    }
}
