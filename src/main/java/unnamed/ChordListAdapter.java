package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * A list or grid of chords (chord types or found chords) with one selected entry, shown
 * highlighted.
 */
public class ChordListAdapter extends BaseAdapter {

    public final Context context;

    /** Layout of one entry, a simple text row when null or 0 */
    public final Integer layoutResId;

    public List<Object> items;

    public int selectedPosition = -1;

    /** The entry the user last chose, which may differ from the highlighted one */
    public int selectedIndex = -1;

    /** 0: a list, 1: a grid of chord types */
    public final int mode;

    public Integer highlightColor;

    /** Text size of an entry (dimension resource), 0 for the layout's own */
    public int textSizeRes;

    /** Size of a grid entry (dimension resource), 0 for the layout's own */
    public int itemDimenRes;

    /** Text colours of a freshly inflated entry, restored on entries that are not highlighted */
    private android.content.res.ColorStateList defaultTextColors;

    public ChordListAdapter(Context context, Integer layoutResId, List<?> items) {
        this(context, layoutResId, items, -1, 0);
    }

    public ChordListAdapter(Context context, Integer layoutResId, String[] items, int selectedPosition, int mode) {
        this(context, layoutResId, Arrays.asList(items), selectedPosition, mode);
    }

    public ChordListAdapter(Context context, Integer layoutResId, List<?> items, int selectedPosition, int mode) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = new ArrayList<>(items);
        this.selectedPosition = selectedPosition;
        this.mode = mode;
    }

    public final void setItems(List<?> newItems) {
        items = new ArrayList<>(newItems);
        selectedPosition = -1;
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
        return position;
    }

    public final Object getSelectedItem() {
        return selectedPosition >= 0 && selectedPosition < items.size() ? items.get(selectedPosition) : null;
    }

    public final void setSelectedPosition(int position) {
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    public final void selectPosition(int position) {
        setSelectedPosition(position);
    }

    public final void select(int position) {
        selectedIndex = position;
        setSelectedPosition(position);
    }

    /** Whether an entry has the given text */
    public final boolean containsItem(String item) {
        for (Object entry : items) {
            if (Objects.equals(String.valueOf(entry), item)) {
                return true;
            }
        }
        return false;
    }

    /** Selects the entry with the given text; the selection stays when there is none */
    public final void selectItem(String item) {
        for (int i = 0; i < items.size(); i++) {
            if (Objects.equals(String.valueOf(items.get(i)), item)) {
                select(i);
                return;
            }
        }
    }

    public final void select(String item) {
        selectItem(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            int layout = layoutResId == null || layoutResId == 0 ? android.R.layout.simple_list_item_1 : layoutResId;
            view = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        TextView text = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(android.R.id.text1);
        if (text != null) {
            if (defaultTextColors == null && convertView == null) {
                defaultTextColors = text.getTextColors();
            }
            Object item = items.get(position);
            text.setText(item instanceof VariationItem ? ((VariationItem) item).label : String.valueOf(item));
            if (textSizeRes != 0) {
                text.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(textSizeRes));
            }
            if (highlightColor != null && position == selectedPosition) {
                text.setTextColor(highlightColor);
            } else if (defaultTextColors != null) {
                text.setTextColor(defaultTextColors);
            }
        }
        if (itemDimenRes != 0) {
            int size = context.getResources().getDimensionPixelSize(itemDimenRes);
            view.setMinimumWidth(size);
            view.setMinimumHeight(size);
        }
        view.setSelected(position == selectedPosition);
        view.setActivated(position == selectedPosition);
        return view;
    }
}
