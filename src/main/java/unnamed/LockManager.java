package unnamed;

/**
 * The screen's interaction lock: set while a popup menu of the screen is shown. Nothing in the
 * app reads or releases it yet, so it only holds the state.
 */
public final class LockManager {
    public boolean locked;

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
