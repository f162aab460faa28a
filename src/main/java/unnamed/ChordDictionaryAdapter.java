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

/**
 * Dictionary list rows with a toggle icon; at least one dictionary must stay enabled.
 */
public final class ChordDictionaryAdapter extends BaseListAdapter implements View.OnClickListener {
    public ChordDictionaryActivity activity;
    public LayoutInflater inflater;
    public Drawable notSelectedIcon;
    public Drawable selectedIcon;

    public ChordDictionaryAdapter(Context context, Integer num, List list) {
        super(context, num, list);
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder3 itemViewHolder3;
        if (convertView == null) {
            // Holder wiring runs only for new rows; recycled rows reuse it from the view tag.
            convertView = this.inflater.inflate(this.layoutId.intValue(), (ViewGroup) null);
            itemViewHolder3 = new ItemViewHolder3();
            convertView.setTag(itemViewHolder3);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.icon);
            itemViewHolder3.icon = imageView;
            imageView.setOnClickListener(this);
            TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
            itemViewHolder3.title = textView;
            textView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.listLabelColorLight));
            itemViewHolder3.title.setBackground(DrawableFactory.createGroupBackground(2));
        } else {
            itemViewHolder3 = (ItemViewHolder3) convertView.getTag();
        }
        // Selection styling is reapplied on every bind, because recycled rows carry the previous
        // row's state.
        convertView.setBackground(ThemeHelper.createSelectorBackground(position == selectedPosition));
        String str = (String) getItemAt(position);
        itemViewHolder3.title.setText(str);
        itemViewHolder3.title.setBackground(ThemeHelper.createSelectorBackground(position == selectedPosition));
        itemViewHolder3.title.setTextColor(ThemeHelper.getTextColor(position == selectedPosition));
        styleText(itemViewHolder3.title);
        // The icon tag holds the dictionary name, which onClick reads back.
        itemViewHolder3.icon.setTag(str);
        if (AppContext.get().isDictionaryEnabled(str)) {
            itemViewHolder3.icon.setImageDrawable(this.selectedIcon);
        } else {
            itemViewHolder3.icon.setImageDrawable(this.notSelectedIcon);
        }
        return convertView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        String str = (String) v.getTag();
        if (!AppContext.get().isDictionaryEnabled(str)) {
            AppContext.get().enableDictionary(str);
        } else if (AppContext.get().hasOtherDictionaryEnabled(str)) {
            AppContext.get().disableDictionary(str);
        } else {
            App.dialogs.getClass();
            AppNavigator.showConfirm(this.activity, R.string.warning_chord_dictionary_enable_single, new ActionClickListener3(5, this, str));
        }
        // Refreshes the icons; in the confirm case this runs before the user answers.
        notifyDataSetChanged();
    }
}
