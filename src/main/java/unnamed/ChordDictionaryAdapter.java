/*
 * List adapter that shows dictionary names, each row with an icon that toggles whether that
 * dictionary is enabled in the app context. getView inflates new rows or reuses old ones through a
 * view holder kept in the view tag, styles each row by whether it is the selected position, and
 * tags the icon with the dictionary name. onClick reads that tag back to change the dictionary's
 * state. When the tapped dictionary is the only enabled one, onClick shows a confirmation dialog
 * instead of disabling it.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.bravitro.droid.chord.ChordDictionaryActivity;

import java.util.List;

public final class ChordDictionaryAdapter extends BaseListAdapter implements View.OnClickListener {
    /**
     * The constructor sets none of these four fields. inflater must be assigned before the first
     * getView, and activity before onClick reaches the confirmation branch.
     */
    public ChordDictionaryActivity activity;
    public LayoutInflater inflater;
    public Drawable notSelectedIcon;
    public Drawable selectedIcon;

    public ChordDictionaryAdapter(Context context, Integer layoutId, List list) {
        super(context, layoutId, list);
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        ChordDictionaryViewHolder holder;
        // For a new row, the holder is stored in the view tag so that later recycled calls can
        // fetch the children without findViewById. The adapter registers itself as the icon's
        // click listener once per inflated row.
        if (convertView == null) {
            convertView = this.inflater.inflate(this.layoutId.intValue(), (ViewGroup) null);
            holder = new ChordDictionaryViewHolder();
            convertView.setTag(holder);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.icon);
            holder.icon = imageView;
            imageView.setOnClickListener(this);
            TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
            holder.title = textView;
            textView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.listLabelColorLight));
            holder.title.setBackground(DrawableFactory.createGroupBackground(2));
        } else {
            holder = (ChordDictionaryViewHolder) convertView.getTag();
        }
        // Selection styling is applied on every call, including recycled views, because a reused
        // row may have been the selected one before.
        convertView.setBackground(ThemeHelper.createSelectorBackground(position == selectedPosition));
        String dictionary = (String) getItemAt(position);
        holder.title.setText(dictionary);
        holder.title.setBackground(ThemeHelper.createSelectorBackground(position == selectedPosition));
        holder.title.setTextColor(ThemeHelper.getTextColor(position == selectedPosition));
        styleText(holder.title);
        // The icon carries the dictionary name, so onClick knows which row was tapped without
        // looking up a position.
        holder.icon.setTag(dictionary);
        if (AppContext.get().isDictionaryEnabled(dictionary)) {
            holder.icon.setImageDrawable(this.selectedIcon);
        } else {
            holder.icon.setImageDrawable(this.notSelectedIcon);
        }
        return convertView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        String dictionary = (String) v.getTag();
        // There are three cases. A disabled dictionary is enabled. An enabled one is disabled if
        // another is still enabled. Otherwise a confirmation opens with ActionClickListener3 type
        // 5 carrying the name, and the state stays unchanged here.
        if (!AppContext.get().isDictionaryEnabled(dictionary)) {
            AppContext.get().enableDictionary(dictionary);
        } else if (AppContext.get().hasOtherDictionaryEnabled(dictionary)) {
            AppContext.get().disableDictionary(dictionary);
        } else {
            App.dialogs.getClass();
            AppNavigator.showConfirm(this.activity, R.string.warning_chord_dictionary_enable_single, new ActionClickListener3(5, this, dictionary));
        }
        // The redraw runs on all three branches, so the icons match the current state; on the
        // confirmation branch nothing has changed yet.
        notifyDataSetChanged();
    }
}
