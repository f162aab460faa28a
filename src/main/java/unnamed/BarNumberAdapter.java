/*
 * Lists consecutive years as text rows for MaterialCalendarFragment. The row count comes from its
 * monthData, and each row's year is monthInfo.offset plus the position, formatted with the default
 * locale. The content description uses a different string when the year equals
 * SelectionState.current().get(1).
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;
import androidx.recyclerview.widget.RecyclerView;

public final class BarNumberAdapter extends ItemAdapter {

    public final MaterialCalendarFragment hostActivity;

    public BarNumberAdapter(MaterialCalendarFragment materialCalendarFragment) {
        this.hostActivity = materialCalendarFragment;
    }

    @Override
    public final int getItemCount() {
        return this.hostActivity.monthData.itemCount;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewWrapper, int i) {
        TextViewHolder textViewHolder = (TextViewHolder) viewWrapper;
        MaterialCalendarFragment materialCalendarFragment = this.hostActivity;
        // For example, offset 1990 at position 5 gives the year 1995.
        int year = materialCalendarFragment.monthData.monthInfo.offset + i;
        TextView textView = textViewHolder.textView;
        textView.setText(String.format(Locale.getDefault(), "%d", Integer.valueOf(year)));
        Context context = textView.getContext();
        if (SelectionState.current().get(1) == year) {
            textView.setContentDescription(String.format(context.getString(2131821984), Integer.valueOf(year)));
        } else {
            textView.setContentDescription(String.format(context.getString(2131821985), Integer.valueOf(year)));
        }
        AppContext2 appContext2 = materialCalendarFragment.appContext;
        if (SelectionState.current().get(1) == year) {
            Object currentYearItem = appContext2.currentYearItem;
        } else {
            Object yearItem = appContext2.yearItem;
        }
        throw null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates the row layout and casts its root to TextView, so that layout must have a
        // TextView at its root.
        return new TextViewHolder((TextView) LayoutInflater.from(viewGroup.getContext()).inflate(2131493095, viewGroup, false));
    }
}
