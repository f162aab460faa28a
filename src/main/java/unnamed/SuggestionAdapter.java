package unnamed;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.ralribex.droid.edit.EditActivity;

import java.util.List;

/**
 * The editor's row of suggestions: one text button for each action of the current menu, tagged
 * with its menu item; a click goes to the listener.
 */
public final class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.Holder> {
    public final EditActivity activity;
    public final List<MenuItemInfo> items;
    public View.OnClickListener listener;
    /** padding around each suggestion, in pixels */
    public int itemPadding;
    /** text size of each suggestion, in pixels; 0 keeps the default */
    public int itemTextSize;

    public SuggestionAdapter(EditActivity activity, List<MenuItemInfo> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(activity);
        view.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        if (itemTextSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MenuItemInfo item = items.get(position);
        Integer titleResId = item.getTitleResId();
        holder.textView.setText(titleResId != null ? activity.getString(titleResId) : "");
        holder.textView.setTag(item);
        holder.textView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public Holder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
