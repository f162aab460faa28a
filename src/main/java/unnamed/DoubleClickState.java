package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The logbook's entry list: one row per entry (name, start date), the row at index marked. A row
 * click (ActionClickListener2 kind 2) marks the row and, within 500 ms of the previous click, counts
 * as a double click, measured with timed.
 */
public final class DoubleClickState extends RecyclerView.Adapter<SetListViewHolder> {

    public final Context context;
    public ArrayList<ItemMenuInfo> list;
    /** The marked row, -1 for none. */
    public int index = -1;
    /** The last click's time and the list's controller. */
    public Timed timed;

    public DoubleClickState(Context context, ArrayList<ItemMenuInfo> list) {
        this.context = context;
        this.list = list;
    }

    public ItemMenuInfo getItem(int position) {
        return list.get(position);
    }

    public ItemMenuInfo getSelectedItem() {
        return index >= 0 && index < CollectionUtil.size(list) ? list.get(index) : null;
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.size(list);
    }

    @Override
    public SetListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_activated_2, parent, false);
        SetListViewHolder holder = new SetListViewHolder(row);
        holder.titleText = row.findViewById(android.R.id.text1);
        holder.subtitleText = row.findViewById(android.R.id.text2);
        holder.sentry = this;
        row.setOnClickListener(new ActionClickListener2(2, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(SetListViewHolder holder, int position) {
        ItemMenuInfo item = getItem(position);
        holder.titleText.setText(item.name);
        holder.subtitleText.setText(item.date != null
                ? android.text.format.DateFormat.getDateFormat(context).format(item.date) : "");
        holder.itemView.setActivated(position == index);
    }
}
