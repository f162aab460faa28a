package unnamed;

/**
 * Enables the logbook's entry actions (tags, delete, change tab) while the logbook has entries.
 */
public final class LogbookActivator implements MenuActivator {
    public final SongListController helper;
    public final int kind;

    public LogbookActivator(SongListController helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public boolean isEnabled() {
        return !NullSafeCollections.isEmpty(AppModels.getLogbook().entries);
    }

    @Override
    public Boolean isVisible() {
        return Boolean.TRUE;
    }
}
