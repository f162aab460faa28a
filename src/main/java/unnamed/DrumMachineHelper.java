/*
 * Adapts one BaseActivity to four callback interfaces, with the mode given at construction
 * choosing the behavior where it differs. Menu acceptance, UI refresh, chord-name checks and the
 * toolbar enable test all act on that same activity.
 */
package unnamed;

import java.util.ArrayList;

public final class DrumMachineHelper implements BooleanSupplier, PositionFilter, NameValidator, OptionCallback {

    public final int mode;

    public final BaseActivity activity;

    public DrumMachineHelper(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public boolean accepts(int index) {
        // Mode 3 sends the click to the song store group; every other mode uses the drum-machine
        // group.
        switch (mode) {
            case 3:
                return NewItemHelper.handleMenuClick(activity, StoreGroup.SONG, index);
            default:
                return NewItemHelper.handleMenuClick(activity, StoreGroup.DRUM_MACHINE, index);
        }
    }

    @Override
    public void refresh(int direction) {
        // Every mode, default included, only refreshes the activity UI; direction is not read.
        switch (mode) {
            case 5:
                activity.updateUI();
                break;
            case 6:
                activity.updateUI();
                break;
            case 7:
                activity.updateUI();
                break;
            case 8:
                activity.updateUI();
                break;
            default:
                activity.updateUI();
                break;
        }
    }

    @Override
    public String getErrorMessage(String s, Boolean repeat) {
        // Null means the chord name is valid; otherwise the result is a string resource, then ":
        // ", then the rejected name. repeat is not read.
        return (ChordDef.isValidChordName(s)) ? null :
                this.activity.getString(2131823400) + ": " + s;
    }

    @Override
    public boolean get() {
        // The toolbar editor's item (mode 1): enabled only while the toolbar has at least two
        // items to arrange.
        return activity.navigationController.toolbarConfig.getItems().size() > 1;
    }
}
