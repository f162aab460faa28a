package unnamed;

import android.view.View;

import de.bravitro.droid.store.widget.StoreItemCategoryView;

/**
 * Clicks in the category block of a store item: a category (0) or the add button (2) opens the
 * item's category dialog, the expand button (1) keeps its new expanded state.
 */
public final class IndexClickListener implements View.OnClickListener {
    public final StoreItemCategoryView view;
    public final int index;

    public IndexClickListener(StoreItemCategoryView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View clicked) {
        if (index == 1) {
            StoreItemCategoryView.refreshExpanded(view);
            return;
        }
        ItemActionHandler handler = view.activity.getContentDelegate();
        if (handler != null) {
            handler.showItemInfo();
        }
    }
}
