/*
 * Answers set-list questions for SetListActivity, with mode picking the answer. get reports
 * whether an action is enabled for the current reorder, search and selection state.
 * getErrorMessage validates a new PDF name, and onResult applies a chosen sort order and redraws
 * the list.
 */
package unnamed;

import de.bravitro.droid.setlist.SetListActivity;

import java.io.File;
import java.io.Serializable;

public final class SetListActionHandler implements BooleanSupplier, NameValidator, TuningListener {
    
    public final int mode;
    
    public final SetListActivity activity;
    
    public SetListActionHandler(SetListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Returns null when the name is accepted. When b2 is not TRUE and a file named s plus ".pdf"
     * already exists in the app's files directory, it returns the message built from s.
     */
    @Override
    public String getErrorMessage(String s, Boolean b2) {
        int n3 = SetListActivity.DEFAULT_SELECTION;
        if (!Boolean.TRUE.equals(b2) && new File(this.activity.getFilesDir(), Utils.concatStrings(s, ".pdf")).exists()) {
            return this.activity.getStringWithArg(2131820701, s);
        }
        return null;
    }

    @Override
    public boolean get() {
        // Every mode except 3 is disabled while reordering. Modes 0 and 1 also need a valid
        // selection. Modes 2 and 4 additionally need the selected entry to be shareable or
        // replaceable. Mode 5 needs at least two entries, and unlisted modes need a non-empty
        // adapter.
        switch (this.mode) {
            case 3:
                return !activity.searchMode;
            case 2:
                return !activity.reorderMode && activity.isSelectionValid() && activity.adapter.getSelectedEntry().isShareable();
            case 4:
                return !activity.reorderMode && activity.isSelectionValid() && activity.adapter.getSelectedEntry().isReplaceable();
            case 1:
                return !activity.reorderMode && activity.isSelectionValid();
            case 0:
                return !activity.reorderMode && activity.isSelectionValid();
            case 9:
                return !activity.reorderMode;
            case 5:
                return !activity.reorderMode && activity.adapter != null && activity.adapter.entries.size() > 1;
            default:
                return !activity.reorderMode && activity.adapter != null && !activity.adapter.isEmpty();
        }
    }

    @Override
    public void onResult(Serializable serializable) {
        SetListActivity activity = this.activity;
        // Sorts before refreshing, so the adapter is rebuilt from the sorted list.
        activity.setList.sort((Integer)serializable);
        activity.refreshAdapter();
        activity.updateUI();
    }
}
