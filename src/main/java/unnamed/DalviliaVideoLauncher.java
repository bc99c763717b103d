/*
 * Hands a play path to whatever app can view video, with the title as an extra, and shows a short
 * toast instead of crashing when no app can take the intent.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.solronor.kakaoslide.R;

/**
 * Plays a Dalvilia-prepared video (its local play path) in a video player app.
 */
public final class DalviliaVideoLauncher {
    public static void play(Activity activity, String playPath, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(playPath), "video/*");
        intent.putExtra(Intent.EXTRA_TITLE, title);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.no_support_activity, Toast.LENGTH_SHORT).show();
        }
    }
}
