package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.agesignals.AgeSignalsResult;

/**
 * Receives the Play Store's age signals for the user; the app only records them in its log.
 */
public final class AgeSignalSuccessListener implements OnSuccessListener<AgeSignalsResult> {

    @Override
    public void onSuccess(AgeSignalsResult result) {
        App.logger.info("Age Signals: user status " + result.userStatus());
    }
}
