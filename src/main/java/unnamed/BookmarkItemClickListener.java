/*
 * Handles a tap in the bookmark list by seeking the player to the chosen bookmark, updating
 * loop-mark and connection state, and hiding the bookmark panel.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alrelix.nplayer.BookmarkInfo;

public class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
    public final PlayerController2 host;

    public BookmarkItemClickListener(PlayerController2 host) {
        super();
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        PlayerController2 player = this.host;
        BookmarkInfo item = (BookmarkInfo) player.bookmarks.get(position);
        // The bookmark's seconds are scaled by 1000, so a bookmark at 90 seeks to 90000.
        player.player.seekTo(item.seconds * 1000);
        player.setLoopMark(true, false);
        player.connected = false;
        // GONE rather than INVISIBLE, so the panel also gives up its layout space.
        player.bookmarkPanel.setVisibility(View.GONE);
    }
}
