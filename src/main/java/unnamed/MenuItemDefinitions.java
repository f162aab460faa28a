package unnamed;

/**
 * Enables and shows the instrument entries of a screen's menu (kind 4: the pattern screen, whose
 * instrument entries are always available).
 */
public final class MenuItemDefinitions implements MenuActivator {

    public final int kind;

    public MenuItemDefinitions(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Boolean isVisible() {
        return Boolean.TRUE;
    }
}
