/*
 * Each row is built in code as a padded TextView showing one item's title. Binding sets a click
 * listener that hands that row's item to the callback. setItems stores the given list itself,
 * without copying it and without notifying the adapter's observers.
 */
package unnamed;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The rows of the EPUB table of contents, one title each; a tapped row goes to the callback.
 */
public class TocListAdapter extends RecyclerView.Adapter<TocListAdapter.RowHolder> {

    public interface Callback {
        void onItemClick(IndexItem item);
    }

    public final Activity activity;
    public final Callback callback;
    public final String title;
    /**
     * Null until setItems is called; getItemCount then reports 0, so no row is ever bound against
     * a null list.
     */
    public List<IndexItem> items;

    public TocListAdapter(Activity activity, Callback callback, String title) {
        this.activity = activity;
        this.callback = callback;
        this.title = title;
    }

    public void setItems(List<IndexItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // 14 dp converted to pixels for the screen density, for example 42 px at density 3.0; the
        // same value pads all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, parent.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // The item is captured per bind, and each bind replaces the click listener. A recycled
        // holder therefore reports the item it shows now, not the one it showed before.
        final IndexItem item = items.get(position);
        ((TextView) holder.itemView).setText(item.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(item);
            }
        });
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(View itemView) {
            super(itemView);
        }
    }
}
