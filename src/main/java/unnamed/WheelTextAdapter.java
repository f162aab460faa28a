package unnamed;

import android.content.Context;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Wheel adapter showing a fixed list of texts, one item each (the digit wheels of the tone
 * generator).
 */
public class WheelTextAdapter extends AbstractWheelTextAdapter {

    public final String[] items;

    public WheelTextAdapter(Context context, String[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        return items[index];
    }
}
