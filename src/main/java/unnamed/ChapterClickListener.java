/*
 * Handles a click on a view tagged with chapter info. It scales the chapter start by 1000 and
 * compares the result with the player's duration, then either seeks there and shows a message
 * built from the chapter title, or shows a fixed message without seeking.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.alrelix.nplayer.ChapterInfo;

/**
 * Seeks to the start of the clicked chapter if it lies within the media.
 */
public class ChapterClickListener implements View.OnClickListener {

    public final PlayerController2 presenter;

    public ChapterClickListener(PlayerController2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        PlayerController2 presenter = this.presenter;
        // Views without a ChapterInfo tag are ignored, so nothing is seeked or shown.
        ChapterInfo tag = (ChapterInfo) v.getTag();
        if (tag != null) {
            presenter.setLoopMark(true, false);
            int duration = presenter.player.getDuration();
            // Example: a startTime of 90 gives 90000, which is checked against getDuration.
            int position = tag.startTime * 1000;
            Context context;
            String message;
            // A position equal to the duration still seeks; only a larger one skips the seek.
            if (position > duration) {
                context = presenter.context;
                message = "\uc774\ub3d9 \ud560 \uc218 \uc5c6\ub294 \uc704\uce58\uc785\ub2c8\ub2e4.";
            } else {
                presenter.player.seekTo(position);
                context = presenter.context;
                message = String.format("%s\ub85c \uc774\ub3d9", tag.title);
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
