package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.bravitro.droid.chord.cp.ChordProgressionActivity;

import java.util.ArrayList;

/**
 * The bars of a chord progression as list rows: the bar's name (with its repeats when details
 * are shown) and one image a beat, the beat's chord if it has one, else the beat itself, drawn
 * by the screen's bitmap cache. The selected bar's row is highlighted.
 */
public final class BarAdapter extends BaseAdapter {

    public ChordProgressionActivity activity;
    /** told when the bars change */
    public BarEditListener listener;
    public ArrayList bars;
    public BitmapCache bitmapCache;
    public boolean showDetails;
    /** the selected bar's position, -1 for none */
    public int selectedIndex = -1;

    /** Shows the bars again after they changed. */
    public void refresh() {
        notifyDataSetChanged();
    }

    /** The selected bar, or null */
    public Bar getSelectedBar() {
        return bars != null && selectedIndex >= 0 && selectedIndex < bars.size() ? (Bar) bars.get(selectedIndex) : null;
    }

    @Override
    public int getCount() {
        return bars == null ? 0 : bars.size();
    }

    @Override
    public Object getItem(int position) {
        return bars.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : new LinearLayout(activity);
        row.removeAllViews();
        row.setOrientation(LinearLayout.HORIZONTAL);
        Bar bar = (Bar) bars.get(position);

        TextView label = new TextView(activity);
        label.setText(showDetails && bar.repeats > 0 ? bar.name + " x" + bar.repeats : bar.name);
        row.addView(label);

        for (int i = 0; i < bar.beatSlots.length; i++) {
            Chord slot = i < bar.chordSlots.length && bar.chordSlots[i] != null ? bar.chordSlots[i] : bar.beatSlots[i];
            Bitmap bitmap = bitmapCache != null && bitmapCache.loaded ? bitmapCache.getBitmap(slot, false) : null;
            ImageView image = new ImageView(activity);
            image.setImageBitmap(bitmap);
            row.addView(image);
        }
        row.setBackgroundColor(position == selectedIndex ? Color.LTGRAY : Color.TRANSPARENT);
        return row;
    }
}
