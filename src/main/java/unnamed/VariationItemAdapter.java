/*
 * A list adapter that shows each VariationItem as a bold title, with the root in display notation,
 * over a smaller subtitle naming the chord type in parentheses. Rows are reused through an
 * ItemViewHolder kept in the view's tag. The row at selectedPosition gets the theme's selected
 * color for its title.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import de.bravitro.droid.R;
//-[ VARIATION ITEM ADAPTER ]----------------------------------------------------------
public final class VariationItemAdapter extends ListAdapterBase {
	
	//-[ INSTANCE FIELDS ]--------------------------------------------------------------
	public int titleColor;
	
	//-[ CONSTRUCTORS ]-----------------------------------------------------------------
	public VariationItemAdapter(Context context, Integer layoutId, List items) {
		super(context, layoutId, items);
	}
	
	
	//-[ METHODS ]----------------------------------------------------------------------
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		// Sizes, typefaces and the first title color are set only when a row is inflated; reused
		// rows keep them.
		if(convertView == null) {
			convertView = this.inflater.inflate(2131493026, (ViewGroup) null);
			holder = new ItemViewHolder();
			holder.titleView = (TextView) convertView.findViewById(16908308);
			holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
			holder.titleView.setTypeface((Typeface) null, Typeface.BOLD);
			holder.titleView.setTextColor(this.titleColor);
			holder.subtitleView = (TextView) convertView.findViewById(2131296968);
			holder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
			holder.subtitleView.setTypeface((Typeface) null, Typeface.NORMAL);
			convertView.setTag(holder);
		} else {
			// A reused row is trusted to carry the ItemViewHolder that was set when it was
			// inflated.
			holder = (ItemViewHolder) convertView.getTag();
		}

		VariationItem  item = (VariationItem) this.items.get(position);
		holder.titleView.setText(NoteNotation.toDisplayRoot(item.label));
		String label = StringUtils.getChordNameLabel(this.context, item.type);
		// Only a non-empty label is wrapped in parentheses, so an empty type name leaves the
		// subtitle blank.
		if (StringUtils.isNotEmpty(label)) {
			label = Strings2.format("(", label, ")");
		}

		holder.subtitleView.setText(label);
		int selected;
		if (this.selectedPosition == position) {
			selected = 1;
		} else {
			selected = 0;
		}

		TextView titleView = holder.titleView;
		ThemeDrawables theme = App.settingsStore;
		int color;
		// The title color is set on every bind, since a reused row may last have shown the
		// selected item. This also replaces titleColor with the theme text color on rows that are
		// not selected.
		if (selected != 0) {
			color = ThemeDrawables.getThemeColor(theme.context, R.attr.themeSelected);
		} else {
			color = theme.getTextColor();
		}

		titleView.setTextColor(color);
		return convertView;
	}

} //Class end
