package unnamed;

import de.bravitro.droid.R;
import de.bravitro.droid.tuner.TunerActivity;

/**
 * Click handler of the tuner's action items: kind 0 opens the sensitivity editor, 2 switches the
 * tuning variant, 3 resets the sensitivity, 4 sounds the note being tuned to, and the toggles
 * (1, 5) redraw the screen after their setting changed.
 */
public final class TunerMenuListener implements BooleanSupplier {

    public final TunerActivity activity;
    public final int kind;

    public TunerMenuListener(TunerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean get() {
        switch (kind) {
            case 0:
                return activity.accepts(R.id.sensitivity_seekbar);
            case 2:
                return activity.accepts(R.id.tuning);
            case 3:
                return activity.accepts(R.id.tuner_reset);
            case 4: {
                // Nothing is sounded until the tuner has a note to tune to.
                int note = activity.tunerInfo.note;
                if (note > 0) {
                    int instrument = AppContext.getInstance().instrument;
                    App.metronome.playNoteTimed(false, ChordPlayer.resolveNote(note, instrument), instrument, 2000, 127);
                }
                return true;
            }
            default:
                activity.updateUI();
                return true;
        }
    }
}
