package unnamed;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import de.bravitro.droid.R;

/**
 * The bar shown under a list while a paid choice is only previewed: it says the choice is a
 * premium one and its action leads to the shop.
 */
public final class PurchasePopup implements DismissibleView {

    public final Snackbar snackbar;

    public PurchasePopup(View anchor, View.OnClickListener shopListener) {
        snackbar = Snackbar.make(anchor, R.string.premium, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.shop, shopListener);
    }

    public void show() {
        snackbar.show();
    }

    @Override
    public void dismiss(int event) {
        snackbar.dismiss();
    }
}
