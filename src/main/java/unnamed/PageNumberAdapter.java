/*
 * Pages numbered 0 through count inclusive, each titled by an optional format string or else by
 * the plain number.
 */
package unnamed;

import android.content.Context;

public final class PageNumberAdapter extends LabelListAdapter {
    public final int count;
    public final String format;

    public PageNumberAdapter(int i, Context context, String format) {
        super(context);
        this.count = i;
        this.format = format;
    }

    @Override
    public final int getItemCount() {
        // One item more than count, so a count of 3 gives pages 0, 1, 2 and 3.
        return this.count + 1;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        // Positions outside 0..count return null. The format receives the index as an Integer, so
        // "Page %d" turns index 2 into "Page 2".
        if (i >= 0 && i < this.count + 1) {
            String format = this.format;
            if (format != null) {
                return String.format(format, Integer.valueOf(i));
            }
            return Integer.toString(i);
        }
        return null;
    }
}
