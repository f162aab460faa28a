package unnamed;

/**
 * AppCompat's action-menu presenter callback for a popup's menu: onSelectionChanged and isSelected
 * stood in ChordFilter, which no longer implements SelectionListener; nothing in the app calls them.
 * It needs AppCompat's internal menu host and item classes, so this file stays out of the build
 * (README).
 */
public final class ActionMenuSelectionCallback implements SelectionListener {
    public final Object target;

    public ActionMenuSelectionCallback(Object host) {
        this.target = host;
    }

    @Override
    public void onSelectionChanged(MenuBuilder2 item, boolean closeAllMenus) {
        if (item instanceof MenuItemModel) {
            MenuItemModel menuModel = (MenuItemModel) item;
            // The item is unchecked before the parent is told about the change.
            menuModel.state.getCheckable().setChecked(false);
        }
        SelectionListener selectionListener = ((ActionMenuHost) this.target).parent;
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(item, closeAllMenus);
        }
    }

    @Override
    public boolean isSelected(MenuBuilder2 item) {
        ActionMenuHost actionMenuHost = (ActionMenuHost) this.target;
        // The host's active item always reports as unselected. Other items are delegated to the
        // parent, and with no parent the answer is false.
        if (item != actionMenuHost.activeItem) {
            ((MenuItemModel) item).model.getClass();
            SelectionListener selectionListener = actionMenuHost.parent;
            if (selectionListener != null) {
                return selectionListener.isSelected(item);
            }
        }
        return false;
    }
}
