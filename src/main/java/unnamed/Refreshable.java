package unnamed;

/**
 * A view that shows model state and is kept up to date by its screen: the screen collects every
 * Refreshable in its layout as a managed view and lifecycle listener
 * ({@link BaseActivity#collectManagedViews}).
 */
public interface Refreshable extends ScreenLifecycleListener {

    /**
     * Shows the current state again.
     */
    default void refresh() {
    }

    /**
     * Called by the screen when its whole UI is brought up to date; refreshes the view.
     */
    default void updateUI() {
        refresh();
    }
}
