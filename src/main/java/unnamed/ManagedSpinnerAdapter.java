/*
 * Fills a ManagedSpinner's dropdown from a list and styles each item from the spinner's settings:
 * text size, optional horizontal padding, and optional background and text colors. No item
 * drawable is supplied.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.ralribex.droid.widget.ManagedSpinner;

import java.util.ArrayList;

public final class ManagedSpinnerAdapter extends ItemArrayAdapter	{

	public final ManagedSpinner spinner;

	public ManagedSpinnerAdapter(ManagedSpinner spinner, Context context, Integer layoutResourceId, ArrayList list) {
			super(context, layoutResourceId, list);
			this.spinner = spinner;
	}

	@Override
	public final View getView(int position, View view, ViewGroup group) {
			// The cast below requires the item layout's root to be a TextView.
			View itemView = super.getView(position, view, group);
			TextView textView = (TextView) itemView;
			ManagedSpinner managedSpinner = this.spinner;
			// The size is in scaled pixels, so it follows the user font scale.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, managedSpinner.getTextSize().intValue());
			// Padding is applied only when set; it replaces left and right padding but keeps the
			// existing top and bottom.
			if (managedSpinner.itemPaddingHorizontal != null) {
					textView.setPadding(managedSpinner.itemPaddingHorizontal.intValue(), textView.getPaddingTop(), managedSpinner.itemPaddingHorizontal.intValue(), textView.getPaddingBottom());
			}
			return itemView;
	}

	@Override
	public final Drawable getItemDrawable() {
			return null;
	}

	@Override
	public final Integer getItemBackgroundColor() {
			Integer itemBackgroundColor = this.spinner.itemBackgroundColor;
			// A null color is returned as null, which the base adapter receives as no color set.
			if(itemBackgroundColor != null) {
					return Integer.valueOf(itemBackgroundColor.intValue());
			}
			return null;
	}

	@Override
	public final Integer getItemTextColor() {
			Integer itemTextColor = this.spinner.itemTextColor;
			if(itemTextColor != null) {
					return Integer.valueOf(itemTextColor.intValue());
			}
			return null;
	}

}
