package unnamed;

import android.content.Context;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Wheel adapter whose items are numbered labels (the timer's hour, minute and second wheels): a
 * subclass gives the count and the label of each position.
 */
public abstract class LabelListAdapter extends AbstractWheelTextAdapter {

    public LabelListAdapter(Context context) {
        super(context);
    }

    public abstract int getItemCount();

    public abstract CharSequence getPageTitle(int position);

    @Override
    public int getItemsCount() {
        return getItemCount();
    }

    @Override
    public CharSequence getItemText(int index) {
        return getPageTitle(index);
    }
}
