package unnamed;

/**
 * Where a screen's action (a {@link MenuItemInfo}) is shown. A null placement counts as
 * {@link #BOTTOM}.
 */
public enum ActionPlacement {

    /**
     * In the top action bar.
     */
    TOP,

    /**
     * In the bottom bar.
     */
    BOTTOM,

    /**
     * In the second bottom bar, for items that don't fit into the first.
     */
    BOTTOM2,

    /**
     * Only in the overflow menu.
     */
    HIDDEN,

    /**
     * In the navigation drawer.
     */
    NAVIGATION,

    /**
     * In the editable toolbar.
     */
    TOOLBAR,

    /**
     * In the right side bar, filling its height.
     */
    RIGHTBAR_FILL
}
