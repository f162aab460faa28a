/*
 * Adapts one of two toggles of an AbstractStoreItemListActivity to IndexedItem: kind 0 is search
 * mode and any other kind is the preview panel. getIndex returns a fixed id for each kind,
 * isChecked reads the activity's current state, and setChecked changes it.
 */
package unnamed;

import android.view.View;

public final class FragmentToggleItem implements IndexedItem {
    public final int kind;
    public final AbstractStoreItemListActivity fragment;

    public FragmentToggleItem(AbstractStoreItemListActivity fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final int getIndex() {
        switch (this.kind) {
            case 0:
               return 2131231307;
            default:
               return 2131231283;
        }
    }

    @Override
    public final boolean isChecked() {
        AbstractStoreItemListActivity fragment = this.fragment;
        switch (this.kind) {
            case 0:
               // Search counts as checked while the activity's searchActive flag is set.
               return fragment.searchActive;
            default:
               // Preview counts as checked only while the panel exists and is VISIBLE.
               View previewPanel = fragment.previewPanel;
               return previewPanel != null && previewPanel.getVisibility() == View.VISIBLE;
        }
    }

    @Override
    public final void setChecked(boolean checked) {
        AbstractStoreItemListActivity fragment = this.fragment;
        switch (this.kind) {
            case 0:
                fragment.setSearchMode(checked);
                break;
            default:
                // For the preview kind the checked argument is not used; togglePreview is called
                // whatever value is passed.
                fragment.togglePreview();
        }
    }
}
