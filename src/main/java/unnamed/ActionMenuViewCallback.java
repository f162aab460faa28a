package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import java.util.Iterator;

/**
 * AppCompat's ActionMenuView menu callback: an item click goes to the view's item-click
 * listener (the toolbar's menu handlers), a menu-mode change to its menu-builder callback.
 * Library code the compiler had merged into ChordLyricsAdapter; left out of the build.
 */
public final class ActionMenuViewCallback {
    public final ActionMenuView target;

    public ActionMenuViewCallback(final ActionMenuView target) {
        this.target = target;
    }

    public boolean onActionItemClicked(final MenuModel menuModel, final MenuItem menuItem) {
        final MenuItemClickListener listener = ((ActionMenuView) this.target).F;
        if (listener == null) {
            return false;
        }
        // Offers the click to each registered handler in turn and stops at the first one that
        // consumes it.
        final Iterator iterator = ((Toolbar) ((ToolbarMenuListener) listener).toolbar).M.i.iterator();
        while (iterator.hasNext()) {
            if (((NetworkHolder) iterator.next()).network.handleSelection()) {
                return true;
            }
        }
        return false;
    }

    public void onDestroyActionMode(final MenuModel menuModel) {
        final ViewActionHandler handler = ((ActionMenuView) this.target).A;
        if (handler != null) {
            handler.onMenuModeChange(menuModel);
        }
    }
}
