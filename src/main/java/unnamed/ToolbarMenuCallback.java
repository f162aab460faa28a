package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * AppCompat Toolbar's menu-builder callback: on a menu mode change it re-prepares the menu
 * providers' menus while the overflow menu is not showing. Its two methods stood in
 * ViewActionHandler, where the compiler had merged them; nothing in the app calls them. They need
 * Toolbar's obfuscated menu view and menu-host members, so this file stays out of the build
 * (README).
 */
public final class ToolbarMenuCallback {
    public Object target;

    public ToolbarMenuCallback(Object target) {
        this.target = target;
    }

    public boolean onMenuItemSelected(ActionMenuHost menu, MenuItem item) {
        return false;
    }

    public void onMenuModeChange(ActionMenuHost menu) {
        OverflowPresenter presenter = ((Toolbar) this.target).g.z;
        // Menus are re-prepared only while the overflow menu is not showing.
        if (presenter == null || !presenter.isOverflowShowing()) {
            for (MenuProviderEntry entry : (CopyOnWriteArrayList<MenuProviderEntry>) ((Toolbar) this.target).M.i) {
                entry.owner.prepareMenu();
            }
        }
    }
}
