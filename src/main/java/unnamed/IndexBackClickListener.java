/*
 * Handles the slide index's back button by asking the hosting SlideViewerActivity to hide the
 * index list.
 */
package unnamed;

import android.view.View;

import com.solronor.kakaoslide.viewer.page.activity.SlideViewerActivity;

/**
 * The index's back button: closes the index over the slide viewer.
 */
public class IndexBackClickListener implements View.OnClickListener {
    public final SlideIndexFragment fragment;

    public IndexBackClickListener(SlideIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // When the fragment is detached or hosted by another activity, the tap does nothing.
        if (fragment.getActivity() instanceof SlideViewerActivity) {
            ((SlideViewerActivity) fragment.getActivity()).hideIndexList();
        }
    }
}
