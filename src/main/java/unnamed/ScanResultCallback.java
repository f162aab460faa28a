package unnamed;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;

import de.bravitro.droid.setlist.SetListActivity;

/**
 * The document scanner handed over its start intent: the set list opens the scanner screen, whose
 * result comes back with request code 1240.
 */
public final class ScanResultCallback implements OnSuccessListener<IntentSender> {
    public final int kind;
    public final SetListActivity activity;

    public ScanResultCallback(int kind, SetListActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onSuccess(IntentSender intentSender) {
        try {
            activity.startIntentSenderForResult(intentSender, 1240, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            App.logger.error(e, "Error starting the document scanner");
        }
    }
}
