/*
 * Contract for a menu component: it tests whether items are supported or enabled, attaches to a
 * menu builder with a context, applies an enabled state, resets and receives selection events.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

import android.content.Context;

public interface ItemController
{
   boolean isSupported( final MenuItemImpl menuButton);

   boolean isActive();

   boolean isEnabledFor( final MenuItemImpl menuButton);

   void reset();

   void applyState( final MenuBuilder wrappedMenu, final boolean enableMenu);

   void attach( final Context context, final MenuBuilder wrappedMenu);

   void onEvent( final SelectionListener event);

   boolean matches(SubMenuBuilder entry);
}
