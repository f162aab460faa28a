package unnamed;

import android.view.View;

/**
 * The checked state of a toggle in the store list's menu: kind 0 the search bar, kind 1 the
 * preview panel.
 */
public final class ToggleActivator implements IndexedItem {
    public final AbstractStoreItemListActivity activity;
    public final int kind;

    public ToggleActivator(AbstractStoreItemListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** The menu entry's icon (search or preview); the bar's button tints it while checked. */
    @Override
    public int getIndex() {
        return kind == 0 ? 2131231307 : 2131231283;
    }

    @Override
    public boolean isChecked() {
        if (kind == 0) {
            return activity.searchActive;
        }
        return activity.previewPanel != null && activity.previewPanel.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setChecked(boolean checked) {
        if (kind == 0) {
            activity.setSearchMode(checked);
        } else if (checked != isChecked()) {
            activity.togglePreview();
        }
    }
}
