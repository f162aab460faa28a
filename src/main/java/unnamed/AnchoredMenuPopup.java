/*
 * Popup tied to an action-menu host, in one of two forms recorded by variant: 0 wraps a single
 * menu item and 1 wraps a whole menu builder. Both constructors copy the host's menu callback into
 * filterValue and pass it to the controller when one exists. Dismissal clears the host's matching
 * popup slot before the base dismissal runs.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import android.content.Context;
import android.view.View;

public final class AnchoredMenuPopup extends MenuPopup2 {

    public final int variant;
    public final ActionMenuHost owner;

    public AnchoredMenuPopup(final ActionMenuHost owner, final Context context, final MenuItemModel menuItemModel, final View view) {
        super(2130968610, 0, menuItemModel, context, view, false);
        this.variant = 0;
        this.owner = owner;
        // Only items whose info lacks flag bit 0x20 are re-anchored; otherwise anchorView keeps
        // whatever the super constructor set.
        if ((menuItemModel.info.flags & 0x20) != 0x20) {
            final View primaryAnchor = this.owner.primaryAnchor;
            // The host's menu view is the fallback anchor, used only while primaryAnchor is null.
            View viewById = (View) this.owner.menuView;
            if (primaryAnchor != null) {
                viewById = primaryAnchor;
            }
            super.anchorView = viewById;
        }
        this.filterValue = this.owner.menuCallback;
        final ItemController controller = super.controller;
        if (controller != null) {
            controller.onEvent(this.filterValue);
        }
    }
    
    public AnchoredMenuPopup(final ActionMenuHost owner, final Context context, final MenuBuilder wrappedMenu, final View view) {
        super(2130968610, 0, wrappedMenu, context, view, true);
        this.variant = 1;
        this.owner = owner;
        super.gravity = 8388613;
        this.filterValue = this.owner.menuCallback;
        final ItemController controller = super.controller;
        if (controller != null) {
            controller.onEvent(this.filterValue);
        }
    }

    @Override
    public final void onDismiss() {
        switch (this.variant) {
            case 0:
                this.owner.pendingPopup = null;
                super.onDismiss();
                return;
            default: {
                // The menu-builder form also closes the host's menu, when there is one, before
                // clearing overflowPopup.
                final MenuBuilder menu = this.owner.menu;
                if (menu != null) {
                    menu.close(true);
                }
                this.owner.overflowPopup = null;
                super.onDismiss();
                return;
            }
        }
    }
}
