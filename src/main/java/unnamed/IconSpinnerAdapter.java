package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The entries of a spinner of the logbook entry dialog ({@link PresetEditFragment}): each entry
 * shows its icon before its label, in the closed spinner and in its drop-down list.
 */
public final class IconSpinnerAdapter extends ArrayAdapter<DrawableLabel> {

    public final PresetEditFragment fragment;

    public IconSpinnerAdapter(PresetEditFragment fragment, Context context, DrawableLabel[] entries) {
        super(context, android.R.layout.simple_spinner_item, entries);
        this.fragment = fragment;
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind((TextView) super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind((TextView) super.getDropDownView(position, convertView, parent), position);
    }

    private TextView bind(TextView view, int position) {
        DrawableLabel entry = getItem(position);
        view.setText(entry.label);
        view.setCompoundDrawablesWithIntrinsicBounds(entry.icon, null, null, null);
        view.setCompoundDrawablePadding(view.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size) / 6);
        return view;
    }
}
