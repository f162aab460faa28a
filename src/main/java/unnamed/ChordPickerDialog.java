package unnamed;

import de.bravitro.droid.R;

/**
 * Picks a chord by its name: the name typed (the current chord's to start with) becomes a chord,
 * which goes to the listener, or without one becomes the app's chord.
 */
public final class ChordPickerDialog implements InputCallback {

    public final BaseActivity activity;
    /** gets the picked ChordDef; null makes it the app's chord */
    public final TuningListener listener;

    public ChordPickerDialog(BaseActivity activity, TuningListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        ChordDef current = AppContext.getInstance().getChordDef();
        AppNavigator.showInputDialog(activity, R.string.chordChoose_populateActionMenu, R.string.chord_picker_hint,
                current != null ? current.name : "", null, this);
    }

    @Override
    public void handleInput(String text) {
        if (StringUtils.isBlank(text)) {
            return;
        }
        ChordDef chord = new ChordDef(text.trim());
        if (listener != null) {
            listener.onResult(chord);
        } else {
            AppContext.getInstance().setChordDef(chord);
        }
    }
}
