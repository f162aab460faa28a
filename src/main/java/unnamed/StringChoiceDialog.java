package unnamed;

import android.app.AlertDialog;

/**
 * A dialog with a title that lists the given texts, one a row, closed by its OK button (the file
 * search shows its file types with it).
 */
public final class StringChoiceDialog {

    public final BaseActivity activity;
    public final int titleResId;
    public final String[] items;

    public StringChoiceDialog(BaseActivity activity, int titleResId, String[] items) {
        this.activity = activity;
        this.titleResId = titleResId;
        this.items = items;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(titleResId)
                .setItems(items != null ? items : new String[0], null)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
