// Stand-in for android-wheel's AbstractWheelTextAdapter (kankan.wheel.widget.adapters), which no
// Maven registry serves: a wheel adapter whose items are text lines.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    public final Context context;

    public AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /** The text of item index. */
    public abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(20);
        view.setPadding(0, 8, 0, 8);
        CharSequence text = index >= 0 && index < getItemsCount() ? getItemText(index) : null;
        view.setText(text == null ? "" : text);
        return view;
    }
}
