/*
 * Click handler for an item selection dialog, with type choosing the action. Type 0 unchecks every
 * list row, type 1 checks every row, and any other type saves. Saving copies the dialog's checked
 * state onto its items and rebuilds the selected-languages set from them. It then stores and saves
 * the settings, posts a TaggedValue event and dismisses the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import java.util.HashSet;
import java.util.Iterator;

public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final ItemSelectionDialog dialog;

    public DialogClickListener(ItemSelectionDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                for (int i = 0; i < ((ListView) this.dialog.listView).getAdapter().getCount(); i++) {
                    ((ListView) this.dialog.listView).setItemChecked(i, false);
                }
                break;
            case 1:
                for (int i = 0; i < ((ListView) this.dialog.listView).getAdapter().getCount(); i++) {
                    ((ListView) this.dialog.listView).setItemChecked(i, true);
                }
                break;
            default:
                // The loop below reads each item's checked flag, not the ListView, so the list
                // state must be synced onto the items first.
                this.dialog.syncCheckedItems();
                EditorSettings editorSettings = AppModels.appStore;
                editorSettings.getClass();
                // The loop starts from a copy of the stored set, so names for languages not listed
                // in this dialog are kept.
                HashSet hashSet = new HashSet(editorSettings.selectedLanguages);
                Iterator it = this.dialog.items.iterator();
                while (it.hasNext()) {
                    HelpEntry helpEntry = (HelpEntry) it.next();
                    String resourceName = StringUtils.getResourceName(this.dialog.getContext(), helpEntry.resourceId);
                    // The logic is inverted: checked items are removed from the set and unchecked
                    // ones added, so the set ends up holding unchecked names. For example, with A
                    // checked and B unchecked, the set loses A and gains B.
                    if (helpEntry.checked) {
                        hashSet.remove(resourceName);
                    } else {
                        hashSet.add(resourceName);
                    }
                }
                EditorSettings currentSettings = AppModels.appStore;
                currentSettings.selectedLanguages = hashSet;
                currentSettings.save(null);
                ThemeUtil.post(new TaggedValue(59981, null));
                this.dialog.dismiss();
                break;
        }
    }
}
