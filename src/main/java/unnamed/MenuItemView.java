package unnamed;

/**
 * A view that shows a menu item (such as a toolbar button) and is told which item it shows.
 */
public interface MenuItemView {
    void setMenuItemInfo(MenuItemInfo info);

    /** false while the bound menu item is hidden */
    boolean isVisible();
}
