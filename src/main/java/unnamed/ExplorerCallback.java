package unnamed;

/**
 * Fretboard change listener of the screens that show a fretboard's range or tuning beside it
 * (mode 0 chord name, 1 custom chord, 2 fretboard explorer): when the fretboard view has laid
 * itself out again, the screen brings its labels and controls up to date.
 */
public final class ExplorerCallback implements ChangeListener {
    public final BaseActivity activity;
    public final int mode;

    public ExplorerCallback(BaseActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void execute() {
        // The chord-name screen's updateUI refreshes its fretboard, which lays itself out again
        // and would call back here: only the tuning beside the fretboard follows the layout.
        if (mode == 0) {
            de.bravitro.droid.chord.name.ChordNameActivity screen = (de.bravitro.droid.chord.name.ChordNameActivity) activity;
            if (screen.tuningView != null) {
                screen.tuningView.refresh();
            }
        } else if (mode == 2) {
            de.bravitro.droid.fret.explorer.FretboardExplorerActivity.updateFretLabels(
                    (de.bravitro.droid.fret.explorer.FretboardExplorerActivity) activity);
        } else {
            activity.updateUI();
        }
    }
}
