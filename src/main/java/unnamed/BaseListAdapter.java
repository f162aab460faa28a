package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.bravitro.droid.R;

import java.util.List;

/**
 * List adapter over a list of items with one selected row (-1: none); rows are inflated from
 * {@link #layoutId} by the subclass.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    public final Context context;
    public final Integer layoutId;
    public final List items;
    public int selectedPosition = -1;

    public BaseListAdapter(Context context, Integer layoutId, List items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The item at the position, or null outside the list. */
    public final Object getItemAt(int position) {
        return position >= 0 && position < getCount() ? items.get(position) : null;
    }

    public final void selectPosition(int position) {
        selectedPosition = position;
    }

    /** The selected item, or null when no row is selected. */
    public final Object getSelectedItem() {
        return getItemAt(selectedPosition);
    }

    /** Gives a row's text the app's list text size. */
    public final void styleText(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.settingsStore.dimenToPx(R.dimen.chooserTextSize));
    }
}
