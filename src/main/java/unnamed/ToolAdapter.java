package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of the toolbox dialog: each tool (HelpEntry) with its icon and name, in a list whose
 * rows are ticked (multiple choice).
 */
public final class ToolAdapter extends ListAdapterBase<Object> {

    public ToolAdapter(Context context, Integer layoutId, List items) {
        super(context, layoutId, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        Object item = getItem(position);
        if (view instanceof TextView && item instanceof HelpEntry) {
            HelpEntry entry = (HelpEntry) item;
            TextView textView = (TextView) view;
            textView.setText(entry.title != null ? entry.title
                    : entry.titleRes != 0 ? context.getString(entry.titleRes) : "");
            int iconRes = entry.getThemedIconResId(context);
            textView.setCompoundDrawablesWithIntrinsicBounds(iconRes != 0 ? App.settingsStore.getDrawable(iconRes) : null, null, null, null);
        }
        return view;
    }
}
