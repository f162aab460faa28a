/*
 * Adapts a list of frequencies stored as whole hundredths of a hertz to centred TextViews. Each
 * view is labelled through getText with exactly two decimals, and the one at selectedIndex gets a
 * grey tint. setItems swaps the list and setSelectedIndex moves the highlight; both call
 * notifyDataSetChanged so the grid asks for its views again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The tone generator's list of frequencies (in hundredths of a hertz, 44000 = 440.00 Hz), shown
 * in a grid with the selected one highlighted.
 */
public final class ToneListAdapter extends BaseAdapter {

    public final Context context;
    public final Object owner;
    public List items;
    /**
     * -1 matches no position, so nothing is highlighted until setSelectedIndex is called.
     */
    public int selectedIndex = -1;
    public final NumberFormat numberFormat;

    public ToneListAdapter(Context context, Object owner, List frequencies) {
        this.context = context;
        this.owner = owner;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.items = frequencies != null ? frequencies : new ArrayList();
        this.numberFormat = NumberFormat.getInstance();
        // Setting both the minimum and the maximum to 2 fixes the decimals: 44000 gives 440.00 and
        // 43650 gives 436.50. The separator follows the default locale, e.g. 440,00 in German.
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(2);
    }

    public void setItems(List frequencies) {
        this.items = frequencies != null ? frequencies : new ArrayList();
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same id can mean a different frequency after setItems.
        return position;
    }

    /** The frequency at the position as text, e.g. "440.00 Hz". */
    public String getText(int position) {
        // Items must be Numbers; any other type fails this cast.
        int hundredths = ((Number) items.get(position)).intValue();
        return numberFormat.format(hundredths / 100.0d) + " Hz";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a TextView convertView is reused; anything else is replaced by a new TextView.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(8, 16, 8, 16);
        view.setText(getText(position));
        // The background is set on every call, so a recycled view that was highlighted is reset to
        // transparent.
        view.setBackgroundColor(position == selectedIndex ? Color.argb(0x40, 0x80, 0x80, 0x80) : Color.TRANSPARENT);
        return view;
    }
}
