/*
 * Checks every item of the dialog's list when mode is 0, and unchecks every item for any other
 * mode.
 */
package unnamed;

import android.view.View;

public final class SelectAllClickListener implements View.OnClickListener {

    public final int mode;

    public final ChoiceListDialog owner;

    public SelectAllClickListener(ChoiceListDialog choiceListDialogCC, final int mode) {
        this.mode = mode;
        this.owner = choiceListDialogCC;
    }

    @Override
    public final void onClick(final View view) {
        int mode = this.mode;
        ChoiceListDialog owner = this.owner;
        switch (mode) {
            case 0:
                // getCount is read on each pass, so the loop follows the adapter's current size;
                // an empty adapter changes nothing.
                for (int i = 0; i < owner.adapter.getCount(); i++) {
                    owner.listView2.setItemChecked(i, true);
                }
                return;
            default:
                for (int position = 0; position < owner.adapter.getCount(); position++) {
                    owner.listView2.setItemChecked(position, false);
                }
                return;
        }
    }
}
