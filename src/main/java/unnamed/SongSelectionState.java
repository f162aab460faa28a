package unnamed;

import de.bravitro.droid.song.SongActivity;

/**
 * A checkable toolbar item of the song screen; kind picks which state it shows and switches:
 * 0 the songbook's media mute, 1 the screen's full screen mode.
 */
public final class SongSelectionState implements CheckableModel {

    public final SongActivity activity;

    public final int kind;

    public SongSelectionState(SongActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean isChecked() {
        if (kind == 0) {
            return AppModels.getSongbook().mediaMute;
        }
        return activity.navigationController.drawerLocked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (kind == 0) {
            SongbookSettings songbook = AppModels.getSongbook();
            songbook.mediaMute = checked;
            songbook.save(null);
            activity.updateUI();
            return;
        }
        activity.songBottomBar.handleFullScreen(checked);
    }
}
