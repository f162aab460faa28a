/*
 * Runnable that performs one of three operations on a SetListActivity, chosen by the action code
 * given at construction: 0 refreshes the UI, 1 adds a note and then refreshes, and any other code
 * calls accepts with a fixed resource id.
 */
package unnamed;

import de.bravitro.droid.setlist.SetListActivity;

public final class SetListAction implements Runnable {
    public final int action;
    public final SetListActivity activity;

    public SetListAction(SetListActivity setListActivity, int action) {
        this.action = action;
        this.activity = setListActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int currentAction = this.action;
        SetListActivity setListActivity = this.activity;
        switch (currentAction) {
            case 0:
                setListActivity.updateUI();
                break;
            case 1:
                int defaultSelection = SetListActivity.DEFAULT_SELECTION;
                setListActivity.addNote();
                setListActivity.updateUI();
                break;
            default:
                int defaultSelection2 = SetListActivity.DEFAULT_SELECTION;
                setListActivity.accepts(2131298295);
                break;
        }
    }
}
