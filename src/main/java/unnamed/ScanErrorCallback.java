package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * The document scanner could not start (too little memory, Play services too old or missing): the
 * reason is logged and shown to the user.
 */
public final class ScanErrorCallback implements OnFailureListener {
    public final int kind;
    public final AppNavigator navigator;
    public final BaseActivity activity;

    public ScanErrorCallback(int kind, AppNavigator navigator, BaseActivity activity) {
        this.kind = kind;
        this.navigator = navigator;
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        App.logger.error(e, "Document scanner failed");
        AppNavigator.showMessage(activity, e.getMessage());
    }
}
