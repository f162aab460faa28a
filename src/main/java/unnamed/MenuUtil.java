package unnamed;

/**
 * Helpers for building action menus.
 */
public final class MenuUtil {

    private MenuUtil() {
    }

    /**
     * Adds a further condition to a menu item: an item that already has an activator is then
     * enabled and shown only when both say so.
     */
    public static void addCondition(MenuItemInfo item, MenuActivator condition) {
        final MenuActivator previous = item.activator;
        if (previous == null) {
            item.setActivator(condition);
            return;
        }
        item.activator = new MenuActivator() {
            @Override
            public boolean isEnabled() {
                return previous.isEnabled() && condition.isEnabled();
            }

            @Override
            public Boolean isVisible() {
                Boolean first = previous.isVisible();
                Boolean second = condition.isVisible();
                if (first == null) {
                    return second;
                }
                if (second == null) {
                    return first;
                }
                return first && second;
            }
        };
    }
}
