/*
 * Adjusts ItemActionHandler by variant. Each override changes only the listed variant, and every
 * other variant falls back to the base behavior.
 */
package unnamed;

import de.bravitro.droid.R;

/**
 * Variant 0 turns the item into a menu entry without save-as with its own title and text; variant 1
 * only changes what a menu action does.
 */
public final class ToolbarAction extends ItemActionHandler {
    public final int variant;

    public ToolbarAction(BaseActivity baseActivity, int i) {
        super(baseActivity);
        this.variant = i;
    }

    @Override
    public boolean canSaveAs() {
        switch (this.variant) {
            case 0:
                return false;
            default:
                return super.canSaveAs();
        }
    }

    @Override
    public int getOpenTitleResId() {
        switch (this.variant) {
            case 0:
                return R.string.openMenu;
            default:
                return super.getOpenTitleResId();
        }
    }

    @Override
    public int getSaveTitleResId() {
        switch (this.variant) {
            case 0:
                return R.string.buyProDescription;
            default:
                return super.getSaveTitleResId();
        }
    }

    @Override
    public void onMenuAction(int i) {
        switch (this.variant) {
            // Variant 1 ignores the menu id and shows an info toast instead of running the base
            // action.
            case 1:
                AppNavigator.showToast(this.activity, MessageType.Info, R.string.pro_button_disabled);
                return;
            default:
                super.onMenuAction(i);
                return;
        }
    }
}
