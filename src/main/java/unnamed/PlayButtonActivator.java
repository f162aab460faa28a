package unnamed;

/**
 * Enables the store list's open button while exactly one item is selected.
 */
public final class PlayButtonActivator implements MenuActivator {
    public final AbstractStoreItemListActivity activity;

    public PlayButtonActivator(AbstractStoreItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isEnabled() {
        return activity.isSingleItemSelected();
    }

    @Override
    public Boolean isVisible() {
        return Boolean.TRUE;
    }
}
