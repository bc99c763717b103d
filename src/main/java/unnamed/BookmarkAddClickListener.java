package unnamed;

import android.view.View;

import com.alrelix.nplayer.BookmarkInfo;

import java.util.ArrayList;

/**
 * Adds a bookmark at the current position, in whole seconds, to the list.
 */
public class BookmarkAddClickListener implements View.OnClickListener {
    public final PlayerController2 host;

    public BookmarkAddClickListener(PlayerController2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.bookmarks == null) {
            host.bookmarks = new ArrayList();
        }
        host.bookmarks.add(new BookmarkInfo(host.player.getCurrentPosition() / 1000));
        host.bookmarkAdapter.notifyDataSetChanged();
    }
}
