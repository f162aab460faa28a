package unnamed;

/**
 * Decides whether a menu item is enabled and shown; a null visibility leaves the item's own.
 */
public interface MenuActivator {

    boolean isEnabled();

    Boolean isVisible();
}
