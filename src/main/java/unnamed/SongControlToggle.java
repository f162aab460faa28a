/*
 * Ties each control button's kind to the song activity: isChecked reads whether the named thing
 * runs from the activity's players, auto-scroller, song or songbook settings, and setChecked
 * starts, stops or opens it. Kinds that change a running state end by refreshing the overlay's
 * buttons; kinds that open a dialog, menu or screen return at once. The transpose dialog answers
 * through onKeyChanged, which replaces the song's text and redraws the song.
 */
package unnamed;

import de.bravitro.droid.song.SongActivity;

/**
 * The state behind a button of the song screen's controls (SongControlsOverlay); the kind says
 * which: checking starts or opens what the button names, the state shows whether it runs.
 */
public final class SongControlToggle implements CheckableModel, SongKeyListener {

    /**
     * Both switches test kind against these values; a kind with no case reads unchecked and does
     * nothing when set.
     */
    public static final int PLAY = 0;
    public static final int METRONOME = 1;
    public static final int COUNT_IN = 2;
    public static final int SCROLL = 3;
    public static final int TUNER = 4;
    public static final int PLAYER_SELECT = 5;
    public static final int ZOOM_IN = 6;
    public static final int ZOOM_OUT = 7;
    public static final int CAPO = 8;
    public static final int DRUM_MACHINE = 9;
    public static final int TRANSPOSE = 10;

    public final SongActivity activity;
    public final int kind;

    public SongControlToggle(SongActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean isChecked() {
        PlaybackController players = activity.playbackController;
        switch (kind) {
            case PLAY:
                // PLAY reads checked while either auto-scrolling or a playback runs, so it stays
                // on until both have stopped.
                return activity.autoScroller.scrolling || players.isPlaybackActive();
            case METRONOME:
                return players.metronomePlayer.metronome.metronomeController.running;
            case COUNT_IN:
                return AppModels.getSongbook().startMetronome;
            case SCROLL:
                return activity.autoScroller.scrolling;
            case PLAYER_SELECT:
                // Any selection other than Automatic counts as checked.
                return AppModels.getSongbook().getPlayerSelection() != de.ralribex.chords.song.model.PlayerSelection.Automatic;
            case CAPO:
                // A missing song or tuning reads as no capo.
                return activity.song != null && activity.song.tuning != null && activity.song.tuning.hasCapo();
            case DRUM_MACHINE:
                return players.drumMachinePlayer.drumMachineView.isPlaying();
            case TRANSPOSE:
                return activity.song != null && activity.song.hasTranspose();
            default:
                // the tuner and the zoom buttons open a screen or dialog and hold no state
                return false;
        }
    }

    @Override
    public void setChecked(boolean checked) {
        SongControlsOverlay controls = activity.songBottomBar;
        PlaybackController players = activity.playbackController;
        switch (kind) {
            case PLAY:
                // PLAY returns here, so updateButtons at the end is not called for it.
                controls.handleStartStop(checked);
                return;
            case METRONOME:
                if (checked) {
                    players.metronomePlayer.start();
                } else {
                    // Stopping also refreshes the metronome player; starting does not.
                    players.metronomePlayer.stop();
                    players.metronomePlayer.refresh();
                }
                break;
            case COUNT_IN: {
                SongbookSettings songbook = AppModels.getSongbook();
                // The count-in flag is saved to the songbook settings as soon as it changes.
                songbook.startMetronome = checked;
                songbook.save(null);
                break;
            }
            case SCROLL:
                controls.handleStartStopScroll(checked);
                break;
            case TUNER:
                // the tuner with the song's tuning, after the microphone permission
                activity.accepts(2131298652);
                return;
            case PLAYER_SELECT:
                controls.showPlayerMenu(controls.playerSelectButton);
                return;
            case ZOOM_IN:
            case ZOOM_OUT:
                activity.showZoomDialog();
                return;
            case CAPO:
                // the capo dialog on a copy of the song's tuning
                activity.accepts(2131298155);
                return;
            case DRUM_MACHINE:
                if (checked) {
                    players.drumMachinePlayer.start();
                } else {
                    players.drumMachinePlayer.drumMachineView.stop();
                }
                break;
            case TRANSPOSE:
                if (activity.song != null) {
                    // The dialog gets this object as its listener, so the transposed text comes
                    // back through onKeyChanged; with no song, nothing opens.
                    new TransposeDialog(activity, activity.song.chordProText, this).show();
                }
                return;
            default:
                return;
        }
        // Reached only by METRONOME, COUNT_IN, SCROLL and DRUM_MACHINE, the kinds that break out
        // of the switch; every other kind has already returned.
        controls.updateButtons();
    }

    /** The transposed song text from the transpose dialog replaces the song's text. */
    @Override
    public void onKeyChanged(String oldText, String newText) {
        Song song = activity.song;
        // A null text, or one equal to the old text (for example, a dialog closed without
        // transposing), leaves the song and views untouched.
        if (song != null && newText != null && !newText.equals(oldText)) {
            song.setChordProText(newText);
            // The caches are cleared after the text is set, and only then do the web view and the
            // activity redraw.
            song.clearCaches();
            activity.webViewController.updateWebView();
            activity.updateUI();
        }
    }
}
