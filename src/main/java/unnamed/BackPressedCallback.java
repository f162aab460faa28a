package unnamed;

import androidx.activity.OnBackPressedCallback;

/**
 * Passes the system back press on to the screen's {@link BaseActivity#handleBack()}.
 */
public final class BackPressedCallback extends OnBackPressedCallback {

    public final BaseActivity activity;
    public final int kind;

    public BackPressedCallback(BaseActivity activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        activity.handleBack();
    }
}
