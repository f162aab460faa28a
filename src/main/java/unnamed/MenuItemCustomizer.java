package unnamed;

/**
 * Decides the state of a screen's menu item; kind 3: the scale fretboard's scale type filter,
 * enabled while a scale is chosen, shown as the item itself says.
 */
public final class MenuItemCustomizer implements MenuActivator {

    public final int kind;

    public MenuItemCustomizer(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isEnabled() {
        return AppModels.getScale().getCurrentScale() != null;
    }

    @Override
    public Boolean isVisible() {
        return null;
    }
}
