/*
 * Toggles the chapter panel and closes the bookmark panel, clearing its flag so only one panel is
 * open at a time and the bookmark button's next click opens it again.
 */
package unnamed;

import android.view.View;

/**
 * The chapter button opens or closes the chapter strip.
 */
public class ChapterClickListener2 implements View.OnClickListener {
    public final PlayerController2 host;

    public ChapterClickListener2(PlayerController2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.chapterListShown = !host.chapterListShown;
        host.connected = false;
        host.bookmarkPanel.setVisibility(View.GONE);
        host.chapterPanel.setVisibility(host.chapterListShown ? View.VISIBLE : View.GONE);
    }
}
