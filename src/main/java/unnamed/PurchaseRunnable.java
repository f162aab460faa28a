package unnamed;

/**
 * One later look at the purchase state for AppNavigator.checkPurchase: once the feature is owned
 * the target runs; while the state is still loading the next attempt is made (one fewer left);
 * otherwise the shop is shown.
 */
public final class PurchaseRunnable implements Runnable {

    public final AppNavigator navigator;
    public final ProFeature feature;
    public final Runnable target;
    public final BaseActivity activity;
    public final int attempt;

    public PurchaseRunnable(AppNavigator navigator, ProFeature feature, Runnable target,
            BaseActivity activity, int attempt) {
        this.navigator = navigator;
        this.feature = feature;
        this.target = target;
        this.activity = activity;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        if (App.playerService.hasFeature(feature)) {
            target.run();
        } else if (App.playerService.isPurchaseStateLoading()) {
            navigator.checkPurchase(activity, feature, target, attempt - 1);
        } else {
            AppNavigator.showShopDialog(activity, feature);
        }
    }
}
