package unnamed;

import de.bravitro.droid.R;

/**
 * A logbook toolbar action handed to the list helper: kind 0 opens the selected entry's tool with
 * its stored item (the list's play button), kind 1 removes entries (the helper's delete command,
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
        switch (kind) {
            case 0:
                return helper.accepts(R.id.songListStyleButton);
            default:
                return helper.accepts(2131296953);
        }
    }
}
