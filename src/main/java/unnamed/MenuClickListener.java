package unnamed;

import android.view.View;

import com.solronor.kakaoslide.viewer.page.activity.KSCommonViewerActivity;

/**
 * A tap on the viewer menu's empty area closes the menu.
 */
public class MenuClickListener implements View.OnClickListener {
    public final KSCommonViewerActivity activity;

    public MenuClickListener(KSCommonViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setTopMenuVisible(false);
    }
}
