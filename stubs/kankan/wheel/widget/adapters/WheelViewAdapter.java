// Stand-in for android-wheel's adapter interface (kankan.wheel.widget.adapters), which no Maven
// registry serves: what WheelView asks of the adapters the app gives it.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    /** Number of items on the wheel. */
    int getItemsCount();

    /** The view of item index, reusing convertView when it is not null. */
    View getItem(int index, View convertView, ViewGroup parent);
}
