package unnamed;

import android.content.Intent;

import de.bravitro.droid.BraviTroDroid;

/**
 * What an activity does once its unsaved changes are settled: kind 0 leaves it as back does,
 * kind 1 goes to the dashboard (the drawer's home entry).
 */
public final class ActivityRefresher implements Runnable {

    public final BaseActivity activity;
    public final int kind;

    public ActivityRefresher(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            if (!activity.isFinishing()) {
                activity.finishFromBack();
            }
            return;
        }
        if (activity instanceof BraviTroDroid) {
            ((BraviTroDroid) activity).refreshDashboard();
            return;
        }
        Intent home = new Intent(activity, BraviTroDroid.class);
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(home);
    }
}
