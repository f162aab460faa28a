package unnamed;

import de.bravitro.droid.R;

/**
 * Variant 0 turns the item into a non-openable menu entry with its own title and text; variant 1
 * only changes what a menu action does.
 */
public final class ToolbarAction extends ItemActionHandler {
    public final int variant;

    public ToolbarAction(BaseActivity baseActivity, int i) {
        super(baseActivity);
        this.variant = i;
    }

    @Override
    public boolean isOpenable() {
        switch (this.variant) {
            case 0:
                return false;
            default:
                return super.isOpenable();
        }
    }

    @Override
    public int getTitleResId() {
        switch (this.variant) {
            case 0:
                return R.string.openMenu;
            default:
                return super.getTitleResId();
        }
    }

    @Override
    public int getDefaultTextResId() {
        switch (this.variant) {
            case 0:
                return R.string.buyProDescription;
            default:
                return super.getDefaultTextResId();
        }
    }

    @Override
    public void onMenuAction(int i) {
        switch (this.variant) {
            // Variant 1 ignores the action id and just tells the user the button is disabled.
            case 1:
                AppNavigator.showToast(this.activity, MessageType.Info, R.string.pro_button_disabled);
                return;
            default:
                super.onMenuAction(i);
                return;
        }
    }
}
