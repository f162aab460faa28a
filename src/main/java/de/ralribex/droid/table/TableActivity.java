/*
 * Shows a table whose title, column headers, alignments, weights and rows come from the intent
 * extras, handing them to the TableCC view from the layout.
 */
package de.ralribex.droid.table;

import de.bravitro.droid.R;

import android.content.Intent;
import android.os.Bundle;

import unnamed.ResourceConfig;
import unnamed.BaseActivity;

public class TableActivity extends BaseActivity {

    public TableCC tableView;

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig();
    }

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.headerTable;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_table2;
    }

    @Override
    public final void initContent() {
        this.setContentView(R.layout.table_layout);
        // keepScreenOn is set on activityInfo, which createActivityInfo supplies.
        this.activityInfo.keepScreenOn = true;
        this.tableView = this.findViewById(R.id.table);
    }

    @Override
    public final int getHelpId() {
        return 59999;
    }

    @Override
    public final int getTitleResId() {
        return R.string.table;
    }

    @Override
    public final void onAfterResume() {
        // The extras are read on every resume, so the table data is applied again each time the
        // activity comes back.
        final Intent intent = this.getIntent();
        if (intent != null && intent.getExtras() != null) {
            final Bundle args = intent.getExtras();

            this.setTitle(args.getString("title"));
            // Each array arrives as a Serializable extra. "data" holds one String[] per row, since
            // TableCC casts each entry that way.
            final String[] header = (String[])args.getSerializable("header");
            final int[] gravities = (int[])args.getSerializable("gravities");
            final int[] col_weight = (int[])args.getSerializable("weight");

            final Object[] data = (Object[])args.getSerializable("data");
            this.tableView.setTableData(header, gravities, col_weight, data);
        }
    }
}
