package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with one selected row: each row is a text view (from the layout, or made by
 * createTextView) showing the item's text; the selected row is marked.
 */
public class ListAdapterBase<T> extends BaseAdapter {

    public final Context context;
    public final LayoutInflater inflater;
    public final int layoutId;
    public final ArrayList<T> items;
    public int selectedPosition = -1;
    public boolean notifyOnChange = true;
    /** Row height in pixels; 0 keeps the layout's height. */
    public int itemHeight;
    /** Gravity of the row text; 0 keeps the layout's gravity. */
    public int gravity;
    public int titleColor;

    public ListAdapterBase(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.inflater = context == null ? null : LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    public ListAdapterBase(Context context, Integer layoutId, List<T> items) {
        this(context, layoutId == null ? 0 : layoutId.intValue(), items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The row view when the layout id is 0; a plain text view by default. */
    public TextView createTextView(ViewGroup parent) {
        return new TextView(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else if (layoutId != 0) {
            View view = inflater.inflate(layoutId, parent, false);
            textView = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(android.R.id.text1);
            if (textView == null) {
                textView = createTextView(parent);
            } else if (textView != view) {
                ((ViewGroup) textView.getParent()).removeView(textView);
            }
        } else {
            textView = createTextView(parent);
        }
        Object item = getItem(position);
        textView.setText(item == null ? "" : item.toString());
        if (gravity != 0) {
            textView.setGravity(gravity);
        }
        if (itemHeight > 0) {
            textView.setMinHeight(itemHeight);
        }
        textView.setActivated(position == selectedPosition);
        textView.setSelected(position == selectedPosition);
        return textView;
    }

    public boolean hasSelection() {
        return selectedPosition >= 0 && selectedPosition < items.size();
    }

    public Object getSelectedItem() {
        return hasSelection() ? items.get(selectedPosition) : null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setSelectedIndex(int position) {
        selectPosition(position);
    }

    /** Selects the row, or nothing for a position outside the list. */
    public void selectPosition(int position) {
        selectedPosition = position >= 0 && position < items.size() ? position : -1;
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void selectItem(T item) {
        selectPosition(items.indexOf(item));
    }

    /** Keeps the selection inside the list: past the end it moves to the last row. */
    public void refreshSelection() {
        if (selectedPosition >= items.size()) {
            selectedPosition = items.size() - 1;
        }
    }

    public void addItem(T item) {
        items.add(item);
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void removeItem(T item) {
        items.remove(item);
        refreshSelection();
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        items.clear();
        selectedPosition = -1;
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /** True once the adapter holds rows. */
    public boolean isLoaded() {
        return !items.isEmpty();
    }

    /** Sorts the rows by their text, ignoring case; the selected item stays selected. */
    public void sortItems() {
        Object selected = getSelectedItem();
        items.sort((a, b) -> String.valueOf(a).compareToIgnoreCase(String.valueOf(b)));
        selectedPosition = selected == null ? -1 : items.indexOf(selected);
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void setItems(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        refreshSelection();
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }
}
