package unnamed;

/**
 * Runs on the UI thread after a purchase went through (kind 0): the screen in front says which
 * product is now unlocked and shows the new state.
 */
public final class ProductBoughtAction implements Runnable {
    public final String productId;
    public final int kind;

    public ProductBoughtAction(String productId, int kind) {
        this.productId = productId;
        this.kind = kind;
    }

    @Override
    public void run() {
        BaseActivity activity = App.foregroundActivity;
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        ProductInfo product = ProductInfo.findByProductId(productId);
        String name = product != null ? product.getProductName() : productId;
        DialogUtil.show(activity, activity.getString(de.bravitro.droid.R.string.product_bought, name), false, MessageType.Info);
        activity.updateUI();
    }
}
