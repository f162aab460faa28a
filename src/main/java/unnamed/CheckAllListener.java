/*
 * Click handler that checks or unchecks every row of a list activity's list view, then has the
 * activity refresh its selection count. The mode chosen at construction picks the action: 0 checks
 * all rows, and any other value unchecks them.
 */
package unnamed;

import android.view.View;

import de.ralribex.droid.activity.DefaultListActivity;

public final class CheckAllListener implements View.OnClickListener {
    public final int mode;
    public final DefaultListActivity activity;

    public CheckAllListener(DefaultListActivity defaultListActivity, int i) {
        this.mode = i;
        this.activity = defaultListActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        DefaultListActivity defaultListActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = DefaultListActivity.NO_VALUE;
                // Walks every position up to getCount(), not only the rows on screen.
                for (int position = 0; position < defaultListActivity.listView.getCount(); position++) {
                    defaultListActivity.listView.setItemChecked(position, true);
                }
                // Called once after the whole loop, so the count reflects all rows at once rather
                // than being refreshed per row.
                defaultListActivity.updateSelectionCount();
                return;
            default:
                int i4 = DefaultListActivity.NO_VALUE;
                for (int position = 0; position < defaultListActivity.listView.getCount(); position++) {
                    defaultListActivity.listView.setItemChecked(position, false);
                }
                defaultListActivity.updateSelectionCount();
                return;
        }
    }
}
