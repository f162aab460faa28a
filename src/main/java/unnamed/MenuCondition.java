package unnamed;

/**
 * Shows a menu item only while its condition holds (kind 1, the kind the song screen's menu
 * uses for its groups and conditional items); the item itself stays enabled.
 */
public final class MenuCondition implements MenuActivator {
    public final int kind;
    public final BooleanSupplier condition;

    public MenuCondition(int kind, BooleanSupplier condition) {
        this.kind = kind;
        this.condition = condition;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Boolean isVisible() {
        return condition.get();
    }
}
