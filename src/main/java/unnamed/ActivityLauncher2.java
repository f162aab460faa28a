/*
 * Runs one navigation step chosen by an action code fixed at construction. As a Runnable it can
 * run later against the stored activity. Codes 0 and 1 start an activity with no extras through
 * the navigator's safe-start helper. Code 2 and every other value open the cloud login screen,
 * each with its own integer argument.
 */
package unnamed;

import de.bravitro.droid.sync.SyncDBActivity;
import de.bravitro.droid.wifi.test.WifiLeaderTestActivity;

public final class ActivityLauncher2 implements java.lang.Runnable {
    /**
     * Selects the branch in run; any value other than 0, 1 or 2 falls through to the default cloud
     * login call.
     */
    public final int action;

    public final AppNavigator owner;

    public final BaseActivity context;


    public ActivityLauncher2(AppNavigator owner, BaseActivity context, int action) {
        this.action = action;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void run() {
        BaseActivity ctxt = context;
        switch (action) {
            case 0: {
                AppNavigator.startActivitySafely(ctxt, SyncDBActivity.class, null, new int[0]);
                break;
            }
            case 1: {
                AppNavigator.startActivitySafely(ctxt, WifiLeaderTestActivity.class, null, new int[0]);
                break;
            }
            case 2: {
                AppNavigator.openCloudLogin(ctxt, Integer.valueOf(2131298479));
                break;
            }
            default: {
                AppNavigator.openCloudLogin(ctxt, Integer.valueOf(2131298481));
                break;
            }
        }
    }
}
