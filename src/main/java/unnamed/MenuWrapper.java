/*
 * Decorates an Android Menu. Most calls go straight to the wrapped menu, but items returned by
 * add, findItem, getItem and addIntentOptions pass through the inherited wrapMenuItem first. The
 * inherited state field, when set, holds a MenuItemMap of item data, and clear, removeGroup and
 * removeItem prune it before changing the wrapped menu. Sub-menus from addSubMenu are returned as
 * the wrapped menu gives them.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

/**
 * Wraps a {@link Menu} so it can be decorated.
 */
public class MenuWrapper extends MidiDeviceSession implements Menu {

    public final Menu wrapped;

    public MenuWrapper(Context context, Menu toWrap) {
        super(context);
        if (toWrap == null) {
            // The throw null after the helper lets the compiler treat this branch as ending, so
            // the final field wrapped is assigned only with a non-null menu; if reached, throw
            // null raises a NullPointerException.
            Check.throwNullPointer("Wrapped Object can not be null.");
            throw null;
        }
        this.wrapped = toWrap;
    }

    @Override
    public final MenuItem add(CharSequence title) {
        // Goes through add with group, id and order all 0, so the title-only add matches
        // add(0, 0, 0, title).
        return this.wrapMenuItem(wrapped.add(0, 0, 0, title));
    }

    @Override
    public final int addIntentOptions(int groupId, int itemId, int order, ComponentName caller,
                                      Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
        // The wrapped menu fills its own array of unwrapped items; a null out array is passed on
        // as null, and nothing is copied back.
        MenuItem[] wrappedItems = null;
        if (outSpecificItems != null) {
            wrappedItems = new MenuItem[outSpecificItems.length];
        }

        final int result = wrapped.addIntentOptions(groupId, itemId, order, caller, specifics, intent, flags, wrappedItems);

        if (wrappedItems != null) {
            // Copies index by index, so a caller array of length 3 gets slots 0 to 2 replaced with
            // the wrapped form of what the menu wrote there.
            for (int i = 0, z = wrappedItems.length; i < z; i++) {
                outSpecificItems[i] = this.wrapMenuItem(wrappedItems[i]);
            }
        }
        return result;
    }

    @Override
    public final SubMenu addSubMenu(CharSequence title) {
        // Returns the sub-menu from the wrapped menu as it is; unlike add, it does not go through
        // wrapMenuItem.
        return wrapped.addSubMenu(0, 0, 0, title);
    }

    @Override
    public final void clear() {
        // The map is cleared before the wrapped menu, so no entries remain for items the menu no
        // longer has.
        MenuItemMap items = (MenuItemMap) state;
        if (items != null) {
            items.clear();
        }
        wrapped.clear();
    }

    @Override
    public final void close() {
        wrapped.close();
    }

    @Override
    public final MenuItem findItem(int id) {
        return this.wrapMenuItem(wrapped.findItem(id));
    }

    @Override
    public final MenuItem getItem(int index) {
        return this.wrapMenuItem(wrapped.getItem(index));
    }

    @Override
    public final boolean hasVisibleItems() {
        return wrapped.hasVisibleItems();
    }

    @Override
    public final boolean isShortcutKey(int keyCode, KeyEvent event) {
        return wrapped.isShortcutKey(keyCode, event);
    }

    @Override
    public final boolean performIdentifierAction(int id, int flags) {
        return wrapped.performIdentifierAction(id, flags);
    }

    @Override
    public final boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        return wrapped.performShortcut(keyCode, event, flags);
    }

    @Override
    public final void removeGroup(int groupId) {
        if (state != null) {
            //use the standard for to remove the menu items from the state
            for (int i = 0; i < ((MenuItemMap) state).size; i++) {
                MenuItemData2 currentChild = (MenuItemData2) ((MenuItemMap) state).valueAt(i);
                if (currentChild.getGroupId() == groupId) {
                    ((MenuItemMap) state).removeAt(i);
                    // Stepping back keeps i on the slot just emptied, so the entry that removeAt
                    // moves into it is checked next; for groups A, A, B and a groupId of A, both A
                    // entries go. The size is read again on each pass for the same reason.
                    i--;
                }
            }
        }
        wrapped.removeGroup(groupId);
    }

    @Override
    public final void removeItem(int id) {
        if (state != null) {
            for (int i = 0; i < ((MenuItemMap) state).size; i++) {
                MenuItemData2 currentChild = (MenuItemData2) ((MenuItemMap) state).valueAt(i);
                if (currentChild.getItemId() == id) {
                    ((MenuItemMap) state).removeAt(i);
                    // Stops at the first matching entry, so only one map entry is removed per id.
                    break;
                }
            }
        }
        wrapped.removeItem(id);
    }

    @Override
    public final void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
        wrapped.setGroupCheckable(group, checkable, exclusive);
    }

    @Override
    public final void setGroupEnabled(int group, boolean enabled) {
        wrapped.setGroupEnabled(group, enabled);
    }

    @Override
    public final void setGroupVisible(int group, boolean visible) {
        wrapped.setGroupVisible(group, visible);
    }

    @Override
    public final void setQwertyMode(boolean isQwerty) {
        wrapped.setQwertyMode(isQwerty);
    }

    @Override
    public final int size() {
        return wrapped.size();
    }

    @Override
    public final SubMenu addSubMenu(int titleRes) {
        return wrapped.addSubMenu(titleRes);
    }

    @Override
    public final SubMenu addSubMenu(int group, int id, int categoryOrder, CharSequence title) {
        return wrapped.addSubMenu(group, id, categoryOrder, title);
    }

    @Override
    public final SubMenu addSubMenu(int group, int id, int categoryOrder, int title) {
        return wrapped.addSubMenu(group, id, categoryOrder, title);
    }

    @Override
    public final MenuItem add(int titleRes) {
        return this.wrapMenuItem(wrapped.add(titleRes));
    }

    @Override
    public final MenuItem add(int group, int id, int order, CharSequence text) {
        // Uses add(int, int, int, CharSequence) like add(CharSequence), so both CharSequence overloads take the same
        // path.
        return this.wrapMenuItem(wrapped.add(group, id, order, text));
    }

    @Override
    public final MenuItem add(int group, int id, int order, int response) {
        // The resource-title add also returns the wrapped item, like the CharSequence overloads.
        return this.wrapMenuItem(wrapped.add(group, id, order, response));
    }

}
