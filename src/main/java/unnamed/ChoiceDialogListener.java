package unnamed;

import android.view.View;
import android.widget.ListView;

/** The two icon buttons of an editable list dialog: kind 0 checks every row, kind 1 none. */
public final class ChoiceDialogListener implements View.OnClickListener {

    public final ChoiceListDialog dialog;
    public final int kind;

    public ChoiceDialogListener(ChoiceListDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ListView listView = dialog.listView2;
        if (listView == null) {
            return;
        }
        for (int i = 0; i < listView.getCount(); i++) {
            listView.setItemChecked(i, kind == 0);
        }
    }
}
