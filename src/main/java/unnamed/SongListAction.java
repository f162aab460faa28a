package unnamed;

/**
 * Whether a logbook toolbar action can run (the item's activator): kind 0 opens the selected
 * entry's tool with its stored item (the list's play button), kind 1 removes entries (the helper's delete command,
 * which asks first).
 */
public final class SongListAction implements BooleanSupplier {
    public final SongListController helper;
    public final int kind;

    public SongListAction(SongListController helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public boolean get() {
        // an activator (MenuItemInfo.setOnClick): both actions need an entry to act on
        return helper.getSelectedEntry() != null;
    }
}
