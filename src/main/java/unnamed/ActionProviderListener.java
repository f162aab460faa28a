/*
 * Forwards visibility changes of an ActionProvider to the menu that owns the holder's target item,
 * marking its items as changed and notifying it through onItemsChanged.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

import android.view.ActionProvider;

/** Helper class to link ActionProvider and Listener */
public final class ActionProviderListener implements ActionProvider.VisibilityListener {
    public final ActionProvider provider;
    public ChordFilter holder;

    public ActionProviderListener( final MenuItemWrapper wrapper, final ActionProvider aProvider )
    {
        this.provider = aProvider;
    }

    @Override
    public final void onActionProviderVisibilityChanged( final boolean isVisible )
    {
        // Visibility changes are ignored until holder is assigned, and the holder's target must be
        // a MenuItemImpl for the cast below.
        if (this.holder != null)
        {
            final MenuItemImpl item = (MenuItemImpl) this.holder.target;

            // invalidate the menu
            final MenuBuilder2 menu = item.menu;
            menu.itemsChanged = true;
            menu.onItemsChanged(true);
        }
    }
}
