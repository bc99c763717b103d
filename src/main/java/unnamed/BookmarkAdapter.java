/*
 * Lists the host's bookmarks as white text rows, each showing its bookmark's time. It reads the
 * host's list on every call, so added bookmarks appear after notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrelix.nplayer.BookmarkInfo;

import java.util.ArrayList;

/**
 * Rows of the bookmark list, one time each. It reads host.bookmarks, which is null without a
 * "Bookmarklist" extra until the first bookmark is added.
 */
public class BookmarkAdapter extends BaseAdapter {
    public final PlayerController2 host;
    public final Context context;

    /**
     * The resource and items arguments are ignored; rows come only from host.bookmarks.
     */
    public BookmarkAdapter(PlayerController2 host, Context context, int resource, ArrayList items) {
        this.host = host;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows before the first bookmark exists.
        return host.bookmarks == null ? 0 : host.bookmarks.size();
    }

    @Override
    public Object getItem(int position) {
        return host.bookmarks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        // Colour and padding are set only on a new row; recycled rows keep them and just get new
        // text.
        if (row == null) {
            row = new TextView(context);
            row.setTextColor(Color.WHITE);
            row.setPadding(20, 20, 20, 20);
        }
        row.setText(PlayerUtils.formatTime(((BookmarkInfo) getItem(position)).seconds));
        return row;
    }
}
