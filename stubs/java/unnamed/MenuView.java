// Stands in for androidx.appcompat.view.menu.MenuView as the app's shrunk appcompat copy kept it: of ItemView
// only initialize and getItemData, which BottomNavigationItemView implements.
package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

public interface MenuView {
    interface ItemView {
        void initialize(MenuItemImpl itemData, int menuType);

        MenuItemImpl getItemData();
    }
}
