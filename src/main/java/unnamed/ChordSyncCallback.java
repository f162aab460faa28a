package unnamed;

import de.bravitro.droid.song.SongActivity;

/**
 * Called back when the chord sync dialog (AppNavigator.showSyncDialog) of the song screen is done
 * (kind 8): the song screen, its chord actions' activity, is shown anew.
 */
public final class ChordSyncCallback implements Runnable {

    public final int kind;
    public final ChordActionHandler actions;

    public ChordSyncCallback(int kind, ChordActionHandler actions) {
        this.kind = kind;
        this.actions = actions;
    }

    @Override
    public void run() {
        SongActivity activity = (SongActivity) actions.quaternary;
        activity.updateUI();
    }
}
