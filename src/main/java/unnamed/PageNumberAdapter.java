package unnamed;

import android.content.Context;

public final class PageNumberAdapter extends LabelListAdapter {
    public final int count;
    public final String format;

    public PageNumberAdapter(int i, Context context, String str) {
        super(context);
        this.count = i;
        this.format = str;
    }

    @Override
    public final int getItemCount() {
        // Pages run from 0 to count inclusive, so there are count + 1 of them; a count of 3 gives
        // pages 0, 1, 2 and 3.
        return this.count + 1;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        // Out-of-range positions get a null title.
        if (i >= 0 && i < this.count + 1) {
            String str = this.format;
            // With a format the page number is its only argument; without one the plain number is
            // shown.
            if (str != null) {
                return String.format(str, Integer.valueOf(i));
            }
            return Integer.toString(i);
        }
        return null;
    }
}
