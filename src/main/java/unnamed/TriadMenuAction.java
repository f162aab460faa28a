/*
 * Ties a checkable menu item to one of two flags on the shared triad model: kind 1 uses
 * soundFeedback, and any other kind uses soundPan. Setting a new value writes the flag and redraws
 * the view that the flag controls.
 */
package unnamed;

import de.bravitro.droid.chord.triad.TriadActivity;

/** Checkable menu items of the triad screen: kind 1 shows the fretboard, kind 2 the piano. */
public final class TriadMenuAction implements CheckableModel {

    public final TriadActivity activity;
    public final int kind;

    public TriadMenuAction(TriadActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean isChecked() {
        return kind == 1 ? AppModels.getTriad().soundFeedback : AppModels.getTriad().soundPan;
    }

    @Override
    public void setChecked(boolean checked) {
        // An unchanged state returns early, so repeated calls cause no redraw.
        if (checked == isChecked()) {
            return;
        }
        if (kind == 1) {
            AppModels.getTriad().soundFeedback = checked;
            activity.updateFretboard();
        } else {
            AppModels.getTriad().soundPan = checked;
            activity.updatePianoView();
        }
    }
}
