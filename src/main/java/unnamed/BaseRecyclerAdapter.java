package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A recycler adapter over a list of items; the row layout resource is kept for subclasses.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final int resource;
    public final List<T> baseItems;

    public BaseRecyclerAdapter(Context context, int resource, List<T> items) {
        this.resource = resource;
        this.baseItems = items;
    }

    @Override
    public int getItemCount() {
        return baseItems == null ? 0 : baseItems.size();
    }

    public T getItem(int position) {
        return baseItems.get(position);
    }
}
