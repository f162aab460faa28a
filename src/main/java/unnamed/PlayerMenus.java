package unnamed;

import de.bravitro.droid.R;
import de.ralribex.chords.song.model.PlayerSelection;

/**
 * The menu item that stands for a player selection, for the check mark in the player menus: the
 * song screen's player choice and the song writer's player setup.
 */
public final class PlayerMenus {

    private PlayerMenus() {
    }

    /** The song screen's player menu item; null (nothing checked) for an automatic or no choice */
    public static Integer getMenuItemId(PlayerSelection selection) {
        if (selection == null) {
            return null;
        }
        switch (selection) {
            case Audio:
                return R.id.menu_play_audio;
            case DrumMachine:
                return R.id.menu_play_drumMachine;
            case Metronome:
                return R.id.menu_play_metronome;
            case Spotify:
                return R.id.menu_play_spotify;
            case Video:
                return R.id.menu_play_video;
            case YouTube:
                return R.id.menu_play_youtube;
            default:
                return null;
        }
    }

    /** The song writer's player setup item: drum machine, metronome, or none (every other choice) */
    public static Integer toMenuId(PlayerSelection selection) {
        if (selection == PlayerSelection.DrumMachine) {
            return R.id.menuItemPlayerDrumMachine;
        }
        if (selection == PlayerSelection.Metronome) {
            return R.id.menuItemPlayerMetronome;
        }
        return R.id.menuItemPlayerNothing;
    }
}
