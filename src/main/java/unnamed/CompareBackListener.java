package unnamed;

import de.bravitro.droid.shop.ShopCompareActivity;

/**
 * The back button of the shop comparison: shown while a comparison is shown.
 */
public final class CompareBackListener implements MenuActivator {

    public final ShopCompareActivity activity;

    public CompareBackListener(ShopCompareActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Boolean isVisible() {
        return activity.webView != null && activity.webView.getVisibility() == android.view.View.VISIBLE;
    }
}
