/*
 * Lays out one list row as a horizontal strip of columns, each sized by its share of the parent's
 * width. getCount always reports a single row, so getView is the only path that builds content.
 * Subclasses supply each column through createColumnView, and the adapter gives it a fixed pixel
 * width from the weights in a WeightedColumnConfig. columnConfig must actually be a
 * WeightedColumnConfig, because getView casts it without checking.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

public abstract class ColumnLayoutAdapter extends ArrayAdapter {
	public ColumnConfig columnConfig;

	public final Context context;

	@Override
	public final Context getContext() {
		return context;
	}

	/**
	 * Always one row, so getView runs with position 0 and ignores the position it is given.
	 */
	@Override
	public final int getCount() {
		return 1;
	}

	public abstract TextView createColumnView(int i);

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		LinearLayout linearlayout = new LinearLayout(context);
		linearlayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		linearlayout.setGravity(Gravity.CENTER_VERTICAL);
		// The width is read from the parent when the row is built, so if the parent has not been
		// laid out yet, every column can come out zero pixels wide.
		int j = viewgroup.getWidth();
		for (int k = 0; k < ((WeightedColumnConfig) columnConfig).columnCount; k++) {
			View columnView = createColumnView(k);
			WeightedColumnConfig config = (WeightedColumnConfig) columnConfig;
			HashMap weights = (HashMap) config.columnWeights;
			Integer defaultWeight = Integer.valueOf(1);
			int total = 0;
			// Any column without an entry in the map counts as weight 1. The total is recomputed
			// for every column even though it does not change during the loop.
			for (int k1 = 0; k1 < config.columnCount; k1++) {
				Integer integer1 = (Integer) weights.get(k1);
				if (integer1 == null) {
					integer1 = defaultWeight;
				}
				total += integer1.intValue();
			}

			// Integer division: with a width of 1000 and weights {0:2} over three columns, the
			// total is 4, the unit is 250, and the widths are 500, 250 and 250. Any remainder,
			// such as 1000/3 leaving 1, stays unassigned.
			int unit = j / total;
			Integer integer = (Integer) weights.get(k);
			if (integer == null) {
				integer = defaultWeight;
			}
			int l = integer.intValue() * unit;
			columnView.setLayoutParams(new LinearLayout.LayoutParams(l, ViewGroup.LayoutParams.WRAP_CONTENT));
			linearlayout.addView(columnView);
		}

		return linearlayout;
	}


	public ColumnLayoutAdapter(Context context1, ColumnConfig config) {
		super(context1, 0);
		context = context1;
		columnConfig = config;
	}
}
