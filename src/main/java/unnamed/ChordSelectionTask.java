package unnamed;

import android.app.AlertDialog;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The set-list checklist for some songs: each stored set list is a row, checked when it already
 * holds all of the songs. OK (ActionClickListener2 kind 7) adds the songs to the rows checked now
 * and takes them out of the rows unchecked now, then runs onDone when a row changed.
 */
public final class ChordSelectionTask {

    public final BaseActivity activity;
    /** the set-list index (ActionArgs kind 17): the set lists are in its target */
    public final ActionArgs actionArgs;
    /** the names of the songs */
    public final ArrayList selectedNames;
    /** run after a change; may be null */
    public final Runnable onDone;
    /** each row's checked state when the dialog opened */
    public boolean[] wasChecked;
    public ListView listView;

    public ChordSelectionTask(BaseActivity activity, ActionArgs actionArgs, ArrayList selectedNames,
                              Runnable onDone) {
        this.activity = activity;
        this.actionArgs = actionArgs;
        this.selectedNames = selectedNames;
        this.onDone = onDone;
    }

    public void show() {
        ArrayList<SetListItem> setLists = (ArrayList) actionArgs.target;
        String[] names = new String[setLists.size()];
        wasChecked = new boolean[setLists.size()];
        for (int i = 0; i < setLists.size(); i++) {
            SetListItem setList = setLists.get(i);
            names[i] = setList.getName();
            boolean all = !selectedNames.isEmpty();
            for (Object name : selectedNames) {
                if (ActionArgs.indexOfName(setList, (String) name) < 0) {
                    all = false;
                    break;
                }
            }
            wasChecked[i] = all;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(StoreTexts.getGroupText(activity, StoreGroup.SET_LIST))
                .setMultiChoiceItems(names, wasChecked.clone(), null)
                .setPositiveButton(android.R.string.ok,
                        (d, which) -> new ActionClickListener2(7, this).onClick(listView))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
        listView = dialog.getListView();
    }
}
