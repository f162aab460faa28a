package unnamed;

/**
 * Activator of the chord progression's change-tuning button (kind 5). The button is always
 * enabled; it leaves the item's visibility to the screen, which shows or hides the button by tab.
 */
public final class TuningChangeAction implements MenuActivator {

    public final int kind;

    public TuningChangeAction(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Boolean isVisible() {
        return null;
    }
}
