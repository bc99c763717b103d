/*
 * Turns clicks into a selection of the home menu item. The constructor builds one ActionMenuItem
 * with id android.R.id.home and the toolbar title, and each click passes that item to the window
 * callback, but only when a callback is set and the menu has been prepared.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import androidx.appcompat.view.menu.ActionMenuItem;

public class HomeClickListener implements View.OnClickListener {

    public final ActionMenuItem homeItem;
    public final ToolbarHolder toolbarHolder;

    public HomeClickListener(ToolbarHolder toolbarHolder) {
        this.toolbarHolder = toolbarHolder;
        homeItem = new ActionMenuItem(toolbarHolder.toolbar.getContext(), 0, android.R.id.home, 0, 0, toolbarHolder.title);
    }

    @Override
    public void onClick(View v) {
        Window.Callback callback = toolbarHolder.windowCallback;
        if (callback != null && toolbarHolder.menuPrepared) {
            callback.onMenuItemSelected(0, homeItem);
        }
    }

}
