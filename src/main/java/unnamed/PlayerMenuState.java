package unnamed;

import de.ralribex.chords.song.model.PlayerType;
import de.bravitro.droid.song.SongActivity;

/**
 * Checked state of a player entry in the song screen's menu: checked while that player is the
 * one shown; checking it starts that player, unchecking it pauses playback and hides the players.
 */
public final class PlayerMenuState implements CheckableModel {
    public final SongActivity activity;
    /** the menu item this state belongs to */
    public final int itemId;
    public final PlayerType type;

    public PlayerMenuState(SongActivity activity, int itemId, PlayerType type) {
        this.activity = activity;
        this.itemId = itemId;
        this.type = type;
    }

    @Override
    public boolean isChecked() {
        return activity.playbackController.getVisiblePlayerType() == type;
    }

    @Override
    public void setChecked(boolean checked) {
        PlaybackController controller = activity.playbackController;
        if (checked) {
            controller.startPlayer(type);
        } else {
            controller.pausePlayback();
            controller.hideOtherPlayers(null);
            activity.updateUI();
        }
    }
}
