package unnamed;

/**
 * A menu popup that stays open while one of its submenus opens (its item clicks dispatch with
 * flag 4, keep open on submenu opened); as AppCompat's cascading menu popup, which is not public.
 */
public abstract class SubMenuPopup extends MenuPopup {
}
