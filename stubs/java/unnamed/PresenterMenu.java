// Stands in for androidx.appcompat.view.menu.MenuBuilder as the app's shrunk copy exposed it to
// AbstractActionBarView (onItemsChanged, renamed), plain.
package unnamed;

public class PresenterMenu {
    public void notifyItemsChanged(boolean structureChanged) {
    }
}
