package unnamed;

import android.view.View;

/**
 * Clicks on a collapsible setting item: kind 0 is its action button (onActionClick), kind 1 the
 * row itself (refresh2, which opens what the button opens unless the item does more).
 */
public final class CollapsibleItemClickListener implements View.OnClickListener {

    public final CollapsibleHtmlItem item;
    public final int kind;

    public CollapsibleItemClickListener(CollapsibleHtmlItem item, int kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            item.onActionClick();
        } else {
            item.refresh2();
        }
    }
}
