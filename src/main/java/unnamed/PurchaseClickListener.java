package unnamed;

import android.view.View;

/**
 * The "buy" button of the song limit dialog (kind 0): closes the dialog and shows the shop for the
 * feature that lifts the limit of the song store.
 */
public final class PurchaseClickListener implements View.OnClickListener {

    public final AppNavigator navigator;
    public final BaseActivity activity;
    public final PromptDialog dialog;
    public final int kind;

    public PurchaseClickListener(AppNavigator navigator, BaseActivity activity, PromptDialog dialog, int kind) {
        this.navigator = navigator;
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        AppNavigator.showShopDialog(activity, App.playerService.toFeature(StoreGroup.SONG));
    }
}
