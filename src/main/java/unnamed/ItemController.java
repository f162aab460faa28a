package unnamed;

import android.content.Context;

/**
 * Controls the state of menu items for one wrapped menu.
 */
public interface ItemController
{
   boolean isSupported( final HoverItem menuButton);

   boolean isActive();

   boolean isEnabledFor( final HoverItem menuButton);

   void reset();

   /**
    * enableMenu decides whether the menu's items are switched on or off.
    */
   void applyState( final WrappedMenu wrappedMenu, final boolean enableMenu);

   void attach( final Context context, final WrappedMenu wrappedMenu);

   void onEvent( final SelectionListener event);

   boolean matches(MenuItemModel entry);
}
