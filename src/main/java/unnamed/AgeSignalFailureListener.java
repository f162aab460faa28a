package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * The age signals could not be had (no Play Store, too old, no connection): the app goes on
 * without them and only logs why.
 */
public final class AgeSignalFailureListener implements OnFailureListener {

    @Override
    public void onFailure(Exception e) {
        App.logger.warn("Age Signals not available: " + e.getMessage());
    }
}
