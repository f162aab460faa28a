/*
 * Serves a chord-choosing activity as two kinds of callback, with the int type picking the
 * behaviour. As a boolean supplier it reports one of the activity's flags. As a tuning listener it
 * stores the received chord definition in the app context, re-runs the current mode's setup and
 * redraws the UI.
 */
package unnamed;

import de.bravitro.droid.chord.choose.ChordChooseActivity;

import java.io.Serializable;

public final class ChordChooseListener implements BooleanSupplier, TuningListener {

    public final int type;
    public final ChordChooseActivity activity;

    public ChordChooseListener(ChordChooseActivity chordChooseActivity, int type) {
        this.type = type;
        this.activity = chordChooseActivity;
    }

    @Override // unnamed.BooleanSupplier
    public boolean get() {
        // Type 0 reads showChooser. Types 1 and 2 both return the negation of chooseFromIntent,
        // and any other type returns chooseFromIntent unchanged.
        switch (this.type) {
            case 0:
                return this.activity.showChooser;
            case 1:
                return !this.activity.chooseFromIntent;
            case 2:
                return !this.activity.chooseFromIntent;
            default:
                return this.activity.chooseFromIntent;
        }
    }

    @Override // unnamed.TuningListener
    public void onResult(Serializable serializable) {
        // The result must be a ChordDef; any other Serializable fails here with
        // ClassCastException.
        ChordDef chordDef = (ChordDef) serializable;
        int requestCode = ChordChooseActivity.defaultRequestCode;
        AppContext.get().setChordDef(chordDef);
        ChordChooseActivity chordChooseActivity = this.activity;
        // Setup runs only after the new definition is stored and before updateUI, so the redraw
        // follows the mode's setup.
        chordChooseActivity.currentMode.onSetup();
        chordChooseActivity.updateUI();
    }
}
