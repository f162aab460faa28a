package unnamed;

import de.bravitro.droid.song.SongActivity;

/**
 * The song screen's toolbar item for the chord header: checked while the songbook's header mode is
 * on (not 0); switching it stores the mode and shows or hides the header.
 */
public final class SongValueState implements CheckableModel {

    public final SongActivity activity;

    public int value;

    public SongValueState(SongActivity activity, int value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public boolean isChecked() {
        return value != 0;
    }

    @Override
    public void setChecked(boolean checked) {
        value = checked ? 1 : 0;
        SongbookSettings songbook = AppModels.getSongbook();
        songbook.headerMode = value;
        songbook.save(null);
        activity.header.update();
    }
}
