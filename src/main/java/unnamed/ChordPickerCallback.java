package unnamed;

import java.io.Serializable;

import de.bravitro.droid.pattern.PatternActivity;

/**
 * Takes the pattern screen's choice of an instrument (kind 0, its key) or of a tuning (kind 1) and
 * sets the chosen tuning on the pattern screen (the handler's secondary).
 */
public final class ChordPickerCallback implements TuningListener {

    public final ChordActionHandler handler;

    public final int kind;

    public ChordPickerCallback(ChordActionHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void onResult(Serializable value) {
        PatternActivity activity = (PatternActivity) handler.secondary;
        if (kind == 1) {
            activity.onTuningChange((Tuning) value);
            return;
        }
        activity.onTuningChange(AppContext.createInstrument((String) value).getTuning());
    }
}
