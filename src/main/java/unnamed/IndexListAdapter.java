/*
 * Fills a list of index entries. Each row shows a page label and a title of at most two lines,
 * from a row layout that is inflated once and then reused through a ViewHolder kept in the view's
 * tag. Each of getView's three stages catches Exception: a failure to fetch the item returns null,
 * while later failures return the row as far as it was built.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.common.widget.text.EllipsizingTextView;

public class IndexListAdapter extends ArrayAdapter<IndexItem> {
    public final LayoutInflater inflater;
    public int itemLayoutId;

    public IndexListAdapter(Context context) {
        // getView inflates itemLayoutId itself instead of the resource given to the super
        // constructor.
        super(context, android.R.layout.simple_list_item_2);
        this.itemLayoutId = R.layout.slide_viewer_list_index_item;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndexItem item;
        try {
            item = this.getItem(position);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }

        IndexListAdapter.ViewHolder holder = null;
        try {
            // Only a fresh inflation looks up the child views; recycled rows reuse the holder from
            // their tag, so the tag has to be set on this path.
            if (convertView == null) {
                convertView = this.inflater.inflate(this.itemLayoutId, parent, false);
                holder = new IndexListAdapter.ViewHolder();
                holder.pageView = (TextView) convertView.findViewById(R.id.textview_viewer_index_item_page);
                holder.titleView = (EllipsizingTextView) convertView.findViewById(R.id.textview_viewer_index_text);
                holder.titleView.setMaxLines(2);
                convertView.setTag(holder);
            } else {
                holder = (IndexListAdapter.ViewHolder) convertView.getTag();
            }
        } catch (Exception e) {
            e.getMessage();
        }

        try {
            // Page numbers get a P. prefix, so number 12 shows as P.12. If holder is still null,
            // the exception lands in the catch below and the row is returned unfilled.
            holder.pageView.setText("P." + item.number);
            holder.titleView.setText(item.title);
        } catch (Exception e) {
            e.getMessage();
        }

        return convertView;
    }

    public class ViewHolder {
        public EllipsizingTextView titleView;
        public TextView pageView;
    }
}
