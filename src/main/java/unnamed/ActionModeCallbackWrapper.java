package unnamed;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import java.util.ArrayList;

/**
 * AppCompat's action-mode callback wrapper: it wraps each support action mode and menu for the
 * framework callback, caching one wrapper per mode and per menu. Its body stood in
 * ChordActionHandler, where the compiler had merged it; nothing in the app calls it (the glue
 * ContextActionMode does). The mode and menu wrappers are the library's own internals, so this file
 * stays out of the build (README).
 */
public final class ActionModeCallbackWrapper {
    // The framework callback (primary), the context (secondary), the mode wrappers (tertiary) and
    // the menu wrappers (quaternary).
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;

    /**
     * Returns the cached wrapper for this action, or adds one; lookup is by reference and takes
     * linear time.
     */
    public ActionModeWrapper getActionModeWrapper( SongToggleAction songToggleAction )
    {
        ArrayList arrayList = (ArrayList) this.tertiary;
        int size = arrayList.size();
        for( int i = 0; i < size; i++ ) {
            ActionModeWrapper actionModeWrapper = (ActionModeWrapper) arrayList.get( i );
            if( actionModeWrapper != null && actionModeWrapper.target == songToggleAction ) {
                return actionModeWrapper;
            }
        }
        ActionModeWrapper actionModeWrapper2 =
                new ActionModeWrapper( (Context) this.secondary, songToggleAction );
        arrayList.add( actionModeWrapper2 );
        return actionModeWrapper2;
    }

    public boolean dispatchActionItemClicked( SongToggleAction songToggleAction, MenuItem menuItem )
    {
        return ( (ActionMode.Callback) this.primary )
                .onActionItemClicked(
                        getActionModeWrapper( songToggleAction ),
                        new MenuItemWrapper(
                                (Context) this.secondary,
                                (MenuItemData2) menuItem ) );
    }

    public boolean dispatchCreateActionMode( SongToggleAction songToggleAction, Menu menu )
    {
        ActionMode.Callback callback = (ActionMode.Callback) this.primary;
        ActionModeWrapper actionModeWrapper = getActionModeWrapper( songToggleAction );
        Source sources = (Source) this.quaternary;
        // Menu wrappers are cached per menu, so repeated calls reuse the same wrapper.
        Menu menu2 = (Menu) sources.get( menu );
        if( menu2 == null ) {
            menu2 = new MenuWrapper( (Context) this.secondary, menu );
            sources.put( menu, menu2 );
        }
        return callback.onCreateActionMode( actionModeWrapper, menu2 );
    }
}
