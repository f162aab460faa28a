/*
 * Adapter that shows each item's string form as HTML in a TextView and colors it from theme
 * attributes read through the app-wide settings context. For each row, getView reuses or inflates
 * the view, converts the item with toDisplayString, which subclasses may override, and sets the
 * text and both colors every time the row is bound.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * ArrayAdapter that shows each item as HTML text in the theme's colors.
 */
public abstract class HtmlArrayAdapter extends ArrayAdapter {

	public int layoutResId;
	
	public HtmlArrayAdapter(Context context, int resource, List objects) {
		super(context, resource, objects);
	}

	public HtmlArrayAdapter(BaseActivity context, int textViewResourceId) {
		super(context, textViewResourceId);
		layoutResId = textViewResourceId;
	}

	/**
	 * A null item shows as empty text instead of causing an exception.
	 */
	public String toDisplayString(Object pItem) {
		if (pItem == null) {
			return "";
		}
		return pItem.toString();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView tv;
		// A recycled view is reused only when it is a TextView; otherwise a new row is inflated
		// with no parent.
		if (convertView != null && convertView instanceof TextView) {
			tv = (TextView) convertView;
		} else {
			final LayoutInflater vi = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			tv = (TextView) vi.inflate(layoutResId, null);
		}

		Object item = getItem(position);
		String itemString = toDisplayString(item);

		tv.setText(Html.fromHtml(itemString));
		tv.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorTextHeader));
		// theme attribute holding the background color
		tv.setBackgroundColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeBackgroundRounded));

		return tv;
	}
}
