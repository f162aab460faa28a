package unnamed;

import de.bravitro.droid.pattern.PatternActivity;
import de.bravitro.droid.song.SongActivity;

/**
 * Picks the fret of a capo across all strings (0 for none) for a copy of a tuning; the screen then
 * takes the changed tuning: kind 0 the song screen, kind 1 the pattern screen. The copy is kept
 * beside the tuning it was made from, so a choice of the fret already set changes nothing.
 */
public final class CapoDialog extends NumberPreference {

    /** Highest fret offered */
    public static final int MAX_FRET = 12;

    /** The handler that opened the dialog */
    public final Object owner;

    /** The copy the chosen capo is set on */
    public final Tuning tuning;

    /** The tuning the copy was made from */
    public final Tuning original;

    public final int kind;

    public CapoDialog(Object owner, BaseActivity activity, Tuning tuning, Tuning original, int kind) {
        super(activity, 0, 2131820899, 2131820577);
        this.owner = owner;
        this.tuning = tuning;
        this.original = original;
        this.kind = kind;
    }

    @Override
    public String[] createChoices() {
        String[] frets = new String[MAX_FRET + 1];
        for (int i = 0; i <= MAX_FRET; i++) {
            frets[i] = String.valueOf(i);
        }
        return frets;
    }

    @Override
    public Integer getDefaultIndex() {
        return Math.max(0, Math.min(MAX_FRET, tuning.getMaxCapo()));
    }

    @Override
    public void onChoiceSelected(int index) {
        if (index == Math.max(0, original.getMaxCapo())) {
            return;
        }
        tuning.setUniformCapo(index);
        if (kind == 1) {
            ((PatternActivity) context).onTuningChange(tuning);
        } else {
            ((SongActivity) context).changeTuning(tuning);
        }
    }
}
