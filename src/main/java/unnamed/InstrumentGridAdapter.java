package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The instrument chooser's grid: one cell an instrument key, shown by its name, the chosen one (selectedIndex, -1 for
 * none) highlighted. Names outside the allowed ones (the instruments the user may pick without a
 * purchase) are shown dimmed; a tap on them opens the shop (ItemClickListener2 kind 10).
 */
public final class InstrumentGridAdapter extends BaseAdapter {

    public final Context context;
    public final int layoutResId;
    public final String[] names;
    public final String[] allowedNames;
    public int selectedIndex = -1;

    public InstrumentGridAdapter(Context context, int layoutResId, String[] names, String[] allowedNames) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.names = names;
        this.allowedNames = allowedNames;
    }

    /** The chosen instrument's key, null while none is chosen. */
    public String getSelectedName() {
        return selectedIndex >= 0 && selectedIndex < names.length ? names[selectedIndex] : null;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutResId, parent, false);
        TextView text = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(android.R.id.text1);
        if (text != null) {
            text.setText(App.instrumentManager.getDisplayName(names[position]));
        }
        view.setAlpha(StringUtils.indexInArray(names[position], allowedNames) >= 0 ? 1f : 0.5f);
        view.setSelected(position == selectedIndex);
        view.setActivated(position == selectedIndex);
        return view;
    }
}
