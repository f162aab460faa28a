package unnamed;

/**
 * A chord settings row that picks one chord variation (kind 1: of the instrument's favourites,
 * kind 2: of the instrument's selected variations); its builder gives the list through setOptions.
 */
public final class ChordOptionItem extends OptionListItem {

    public final int kind;

    public ChordOptionItem(BaseActivity activity, int id, int titleResId, int summaryResId, int kind) {
        super(activity, id, titleResId, summaryResId);
        this.kind = kind;
    }

    /** The action button opens the list, as a touch on the row does. */
    @Override
    public void onActionClick() {
        refresh2();
    }
}
