package unnamed;

import android.view.View;

/**
 * The bookmark button opens or closes the bookmark panel (connected tells it is open).
 */
public class BookmarkClickListener implements View.OnClickListener {
    public final PlayerController2 host;

    public BookmarkClickListener(PlayerController2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.connected = !host.connected;
        host.chapterListShown = false;
        host.chapterPanel.setVisibility(View.GONE);
        host.bookmarkPanel.setVisibility(host.connected ? View.VISIBLE : View.GONE);
    }
}
