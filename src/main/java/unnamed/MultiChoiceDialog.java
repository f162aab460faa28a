/*
 * Shows a settings row whose value is a multiple choice from a list of names. Opening the row
 * shows either an in-app ListScreen or a list activity whose result returns through
 * onActivityResult. Both paths end in applySelection, which stores names and flags and notifies
 * listeners. selectedFlags runs parallel to itemNames, while selectedNames holds only the ticked
 * names in list order.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public abstract class MultiChoiceDialog extends CollapsibleHtmlItem implements ActivityResultHandler, ListData {

    /**
     * Ticked names only, in list order; joined to form the row's text.
     */
    public String[] selectedNames;
    /**
     * One flag per entry of itemNames, true where the entry is ticked.
     */
    public boolean[] selectedFlags;
    public String[] itemNames;
    /** a line under each entry of the list, or null */
    public String[] entrySummaries;
    public final String separator;
    public boolean useCustomDialog = false;

    public MultiChoiceDialog(BaseActivity activity,
                             int title, int summary, int key) {
        super(activity, title, summary, key);

        separator = ", ";
    }

    @Override
    public final String getTitleText() {
        StringBuilder b = new StringBuilder();
        // Example: names a and b give "a, b"; an empty selection gives an empty string.
        for (int i = 0; i < selectedNames.length; i++) {
            b.append(selectedNames[i]);

            if (i < selectedNames.length - 1) {
                b.append(separator);
            }
        }
        return b.toString();
    }

    @Override
    public void refresh2() {
        // A row tied to a feature the player service lacks opens the shop instead of the list.
        if (proFeature != null && !App.playerService.hasFeature(proFeature)) {
            AppNavigator.showShopDialog(context, proFeature);
        } else {
            if (useCustomDialog) {
                new ListScreen(context, this).show();
            } else {
                // the row that opens the list takes its result (all such rows and the sound rows share one request code)
                context.activityResultHandlers.put(getRequestCode(), this);
                context.startActivityForResult(
                        AppNavigator.createListIntent(context,
                                titleRes,
                                summaryRes,
                                itemNames,
                                entrySummaries,
                                selectedFlags,
                                -1,
                                summaryRes),
                        getRequestCode());
            }
        }
    }

    @Override
    public final int getRequestCode() {
        // Every instance answers with the same request code.
        return 1300;
    }

    @Override
    public final boolean onActivityResult(int requestCode,
                                          int resultCode,
                                          Intent data) {


        // A cancelled result or a missing intent leaves the selection unchanged. The method
        // returns false in every case.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (data.getExtras() != null) {
                selectedFlags = data.getExtras().getBooleanArray("booleanArray");

                // Two passes: the first counts ticked flags to size the array, and the second
                // copies the ticked names in order. Example: flags true, false, true over a, b, c
                // give a and c.
                int cnt = 0;
                for (int i = 0; i < selectedFlags.length; i++) {
                    if (selectedFlags[i]) {
                        cnt++;
                    }
                }

                selectedNames = new String[cnt];
                int j = 0;
                for (int i = 0; i < selectedFlags.length; i++) {
                    if (selectedFlags[i]) {
                        selectedNames[j] = itemNames[i];
                        j++;
                    }
                }

                // Boxed because applySelection takes Boolean values, which it unboxes again.
                Boolean[] flags;
                if (selectedFlags == null) {
                    flags = null;
                } else {
                    flags = new Boolean[selectedFlags.length];
                    for (int i = 0; i < selectedFlags.length; i++) {
                        flags[i] = selectedFlags[i];
                    }
                }
                applySelection(selectedNames, flags);
            } else {
                App.logger.warn("No EXTRA returned by intent");
            }
        }

        return false;
    }

    public void applySelection(String[] selectedNames, Boolean[] selectedFlags) {
        this.selectedNames = selectedNames;
        if (selectedFlags == null) {
            this.selectedFlags = null;
        } else {
            this.selectedFlags = new boolean[selectedFlags.length];
            for (int i = 0; i < selectedFlags.length; i++) {
                // A null Boolean counts as unticked.
                this.selectedFlags[i] = Boolean.TRUE.equals(selectedFlags[i]);
            }
        }
        // Listeners are told before the row redraws.
        notifyListeners();
        refresh();
    }

    public final void setItems(String[] itemNames, String[] selectedNames) {
        this.itemNames = itemNames;
        this.selectedNames = selectedNames;

        // Flags are derived by name, so if itemNames holds a name twice, both entries are ticked
        // when that name is selected.
        selectedFlags = new boolean[itemNames.length];
        for (int i = 0; i < itemNames.length; i++) {
            selectedFlags[i] = StringUtils.containsInArray(itemNames[i], selectedNames);
        }
    }

    @Override
    public final String getListTitle() {
        return currentText;
    }

    @Override
    public final String[] getListItems() {
        return itemNames;
    }

    @Override
    public final boolean isMultipleChoice() {
        return true;
    }

    @Override
    public final boolean isItemChecked(int position) {
        // A null flag array, or a position past its end, reads as unticked.
        return selectedFlags != null && position < selectedFlags.length && selectedFlags[position];
    }

    /** OK takes the ticked entries over (ActionClickListener kind 6). */
    @Override
    public final android.view.View.OnClickListener createConfirmListener(ListScreen screen) {
        return new ActionClickListener(6, screen, this);
    }
}
