/*
 * A checkable menu toggle that switches the owning list activity's auto-scroller between two
 * modes. When checked, it also shows a one-entry popup menu built with the activity's playButton.
 * The icon getters return fixed ids for the active and inactive looks.
 */
package unnamed;

import de.bravitro.droid.R;

import java.util.ArrayList;

public final class BottomSheetToggleItem implements CheckableMenuItem {
    public boolean checked;
    public final AbstractStoreItemListActivity activity;

    public BottomSheetToggleItem(AbstractStoreItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void setChecked(boolean checked) {
        this.checked = checked;
        AbstractStoreItemListActivity owner = this.activity;
        // Checked selects scroller mode 2 and unchecked selects mode 1. The flag is stored first,
        // so the later check and updateButtonStates both see the new value.
        owner.autoScroller.setMode(checked ? 2 : 1);
        if (this.checked) {
            ArrayList<MenuItemInfo> bindingInfo = new ArrayList<>();
            bindingInfo.add(new MenuItemInfo(R.id.auto_scroll_off, 2131822656, 2131231309, ActionPlacement.BOTTOM));

            PopupMenuBuilder popup = new PopupMenuBuilder(owner, owner.playButton, bindingInfo, false);
            popup.show();
        }
        owner.updateButtonStates();
    }

    @Override
    public final boolean isChecked() {
        return this.checked;
    }

    @Override
    public final int getActiveIcon() {
        return 2131231251;
    }

    @Override
    public final int getIcon() {
        return 2131231318;
    }
}
