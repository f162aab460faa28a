/*
 * Adapts a list of MultiSelectSpinnerItem entries for a spinner. The closed spinner shows the
 * texts of all selected entries joined by commas, or the hint. Each drop-down row shows one entry
 * with a checkbox bound to its selected flag. Both view methods read the same items list the
 * adapter was given, so flag changes show on the next redraw. Rows keep their child views in a
 * holder stored as the row's tag, and each bind resets visibility, size, style and gravity because
 * rows are reused across positions.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The superclass gets resource id 0 because both view methods are overridden and inflate their own
 * layouts.
 */
public final class CheckableSpinnerAdapter extends ArrayAdapter {
    /**
     * Shared with the ArrayAdapter superclass; entries are cast to MultiSelectSpinnerItem, so any
     * other element type fails with a ClassCastException when drawn.
     */
    public final ArrayList items;

    public final String hint;

    public final OnChangeListener listener;

    /**
     * Being final and true, this makes the two-entry rule in getDropDownView apply whenever the
     * list holds exactly two entries.
     */
    public final boolean hideFirstWhenPair = true;

    public final Context context;

    public CheckableSpinnerAdapter(Context context, ArrayList items, String hint, OnChangeListener listener) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
        this.hint = hint;
        this.listener = listener;
        new ArrayList<>();
        // copies the items into a new list; the result is not kept
        ArrayList copies = new ArrayList<>(items.size());
        for (MultiSelectSpinnerItem item : (ArrayList<MultiSelectSpinnerItem>) items) {
            String text = item.text;
            boolean selected = item.selected;
            boolean excludedFromSelectAll = item.excludedFromSelectAll;
            copies.add(new MultiSelectSpinnerItem(text, selected, excludedFromSelectAll));
        }
        new ArrayList<>(copies);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        String text;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(android.R.layout.simple_spinner_item, null);
        }

        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        textView.setHint(this.hint);
        // With items but none selected, the builder stays empty and the text is set to "", so the
        // TextView shows the hint set just above instead.
        if (NullSafeCollections.isNotEmpty(this.items)) {
            StringBuilder sb = new StringBuilder();
            Iterator iterator = this.items.iterator();

            while (iterator.hasNext()) {
                Object selectedItem = iterator.next();
                MultiSelectSpinnerItem item = (MultiSelectSpinnerItem) selectedItem;
                if (item.selected) {
                    sb.append(item.text);
                    sb.append(", ");
                }
            }

            // The trailing separator is cut, e.g. selected A and C give "A, C, " (length 6), and
            // deleting from 4 to 6 leaves "A, C".
            if (sb.length() > 2) {
                sb.delete(sb.length() - 2, sb.length());
            }

            text = sb.toString();
        } else {
            text = this.hint;
        }

        textView.setText(text);
        return view;
    }

    @Override
    public final View getDropDownView(int position, View view, ViewGroup parent) {
        // The wrapper lets the same view holder reference be handed to the row click listener at
        // the end of this method.
        ObjectHolder holder = new ObjectHolder();

        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.multi_select_spinner_item, null);
            view.setBackgroundColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.backgroundPlayButton));
            CheckableSpinnerViewHolder itemView = new CheckableSpinnerViewHolder(view);
            itemView.container = (RelativeLayout) view.findViewById(R.id.container);
            itemView.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            itemView.textView = (TextView) view.findViewById(R.id.label);
            holder.value = itemView;

            // Storing the holder as the tag lets a reused row skip the findViewById lookups in the
            // else branch.
            view.setTag(itemView);
            ((CheckableSpinnerViewHolder) holder.value).textView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.textSpinnerDropdown));
        } else {
            holder.value = (CheckableSpinnerViewHolder) view.getTag();
        }

        // With exactly two entries, the first row is hidden. Other rows are made visible again,
        // because row views are reused.
        if (position == 0 && this.hideFirstWhenPair && this.items.size() == 2) {
            ((CheckableSpinnerViewHolder) holder.value).container.setVisibility(View.GONE);
        } else {
            ((CheckableSpinnerViewHolder) holder.value).container.setVisibility(View.VISIBLE);
        }

        ((CheckableSpinnerViewHolder) holder.value).textView.setText(((MultiSelectSpinnerItem) this.items.get(position)).text);
        ((CheckableSpinnerViewHolder) holder.value).checkBox.setChecked(((MultiSelectSpinnerItem) this.items.get(position)).selected);
        // the last entry is drawn without a checkbox, bold and centered
        if (position == this.items.size() - 1) {
            ((CheckableSpinnerViewHolder) holder.value).checkBox.setVisibility(View.GONE);
            // The last position gets a header-like style, which also applies to a one-entry list,
            // whose only row is then both this row and position 0.
            TextView label = ((CheckableSpinnerViewHolder) holder.value).textView;
            // The dimension is converted to sp first.
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.settingsStore.dimenToSp(2131165355));
            // The else branch resets style and gravity to normal,
            // left-aligned and vertically centered, because row views are reused.
            label.setTypeface(null, Typeface.BOLD);
            label.setGravity(Gravity.CENTER);
        } else {
            ((CheckableSpinnerViewHolder) holder.value).checkBox.setVisibility(View.VISIBLE);
            TextView label = ((CheckableSpinnerViewHolder) holder.value).textView;
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.settingsStore.dimenToSp(2131165359));
            label.setTypeface(null, Typeface.NORMAL);
            label.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        ((CheckableSpinnerViewHolder) holder.value).checkBox.setOnClickListener(new ChannelCheckListener(position, this));
        ((CheckableSpinnerViewHolder) holder.value).container.setOnClickListener(new ItemClickListener3(position, this, parent, holder));
        return view;
    }
}
