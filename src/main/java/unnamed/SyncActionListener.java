package unnamed;

import android.view.View;

import de.bravitro.droid.sync.SyncDBActivity;

/**
 * Click listener that passes one of two fixed action ids to the sync activity.
 */
public final class SyncActionListener implements View.OnClickListener {
    public final int action;
    public final SyncDBActivity activity;

    @Override
    public final void onClick(View view) {
        // Action 0 sends one id. Any other value, including negatives, falls through to the second
        // id.
        switch (action) {
            case 0:
                activity.accepts(2131298470);
                return;

            default:
                activity.accepts(2131298468);
                return;
        }
    }

    public SyncActionListener(SyncDBActivity syncDbActivity, int i) {
        action = i;
        activity = syncDbActivity;
    }
}
