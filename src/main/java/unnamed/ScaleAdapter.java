package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.bravitro.droid.scale.ScaleView;

import java.util.ArrayList;

/**
 * The favourite scales in a grid: one cell a scale (kept in its text form), showing its name and
 * the scale drawn by a ScaleView, itemWidth by itemHeight pixels. The selected cell is
 * highlighted; selectedPosition is -1 while none is selected.
 */
public final class ScaleAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    /** the scales in their text form (TextFormatter.getName) */
    public ArrayList items = new ArrayList();
    public int selectedPosition = -1;
    /** Set while the favourites are reordered by dragging; null otherwise. */
    public DragHandler dragHandler;
    /** the title shown before a scale's name */
    public int textResId;
    public int itemWidth;
    public int itemHeight;

    /** Shows the scales again, e.g. after the list changed. */
    public void reload() {
        if (selectedPosition >= items.size()) {
            selectedPosition = -1;
        }
        notifyDataSetChanged();
    }

    /** The selected scale's text form, null while none is selected. */
    public String getSelectedName() {
        return selectedPosition >= 0 && selectedPosition < items.size() ? (String) items.get(selectedPosition) : null;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell;
        TextView title;
        ScaleView scaleView;
        if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == 2) {
            cell = (LinearLayout) convertView;
            title = (TextView) cell.getChildAt(0);
            scaleView = (ScaleView) cell.getChildAt(1);
        } else {
            Context ctx = context != null ? context : parent.getContext();
            cell = new LinearLayout(ctx);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
            title = new TextView(ctx);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            scaleView = new ScaleView(ctx, null);
            cell.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            cell.addView(scaleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        String name = (String) items.get(position);
        Scale scale = TextFormatter.parseScale(name);
        String label = scale != null ? scale.getDisplayName() : name;
        title.setText(textResId != 0 ? cell.getContext().getString(textResId) + ": " + label : label);
        scaleView.setVisibility(scale != null ? View.VISIBLE : View.INVISIBLE);
        if (scale != null) {
            scaleView.setScale(scale);
        }
        cell.setBackgroundColor(position == selectedPosition ? 0x40808080 : Color.TRANSPARENT);
        // In drag mode each cell is a drop target that stands for its scale name.
        if (dragHandler != null) {
            final String item = name;
            cell.setTag(new DragSource() {
                @Override
                public String getData() {
                    return item;
                }

                @Override
                public Object getLocalState() {
                    return item;
                }
            });
            cell.setOnDragListener(dragHandler.getDragListener());
        } else {
            cell.setTag(null);
            cell.setOnDragListener(null);
        }
        return cell;
    }
}
