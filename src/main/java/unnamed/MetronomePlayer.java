/*
 * Drives a MetronomeCC through the PlayerController calls. start and tempo changes reload the
 * controller's settings and post a DelayedRunnable for the metronome to the UI thread. refresh
 * redraws only while the view is visible, and stop resets the metronome only when its controller
 * is running. release and pause do nothing. The metronome field must be set before any of these
 * run.
 */
package unnamed;

import android.view.View;

import de.ralribex.chords.song.model.PlayerType;
import de.bravitro.droid.metro.MetronomeCC;

/**
 * Manages a MetronomeCC as a {@link PlayerController}.
 *
 */
public final class MetronomePlayer implements PlayerController {

    public MetronomeCC metronome;

    @Override
    public final PlayerType getPlayerType() {
        return PlayerType.Metronome;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void start() {
        metronome.metronomeController.loadSettings();
        metronome.context.runOnUiThread(new DelayedRunnable(3, metronome));
        metronome.metronomeController.start();
        metronome.refresh();
    }

    @Override
    public final void onItemChanged(SheetProperty event) {
        // Only tempo changes matter; other sheet properties leave the metronome untouched.
        if (PlayerUtils.getType(event.name) == ChordSheetItemType.TEMPO) {
            metronome.metronomeController.loadSettings();

            metronome.context.runOnUiThread(new DelayedRunnable(3, metronome));

            refresh();
        }
    }

    @Override
    public final void refresh() {
        int visible = metronome.getVisibility();
        if (visible == View.VISIBLE) {
            // The songbook's dark mode is read on each refresh, so a theme change shows on the
            // next visible refresh.
            boolean darkTheme = AppModels.getSongbook().darkMode;
            metronome.setDarkBackground(darkTheme);
            metronome.refresh();
        }
    }

    @Override
    public final void stop() {
        // reset the metronome if it is running
        if (metronome.metronomeController.running) {
            metronome.resetMetronome();
        }
    }
}
