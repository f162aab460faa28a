package unnamed;

import android.os.Handler;

import de.bravitro.droid.setlist.SetListActivity;
import de.bravitro.droid.wifi.control.WifiLeaderCC;

/**
 * The set-list editor as leader of the set-list link: whether it leads, the view listing the
 * followers, and the lock that keeps the screen on while leading.
 */
public class LeaderController {

    public SetListActivity activity;
    public WifiLeaderCC wifiLeaderView;
    public LeaderSource leaderSource;
    public Handler handler;
    /** keeps the screen on while leading (tag "braviTroSetListLink") */
    public Tracker linkServer;
    public boolean leading;

    /** Starts leading: the link's service (its server, announced over Wi-Fi Direct) is started and the followers' view shown. */
    public void start() {
        leading = true;
        AppModels.getSetListLink().setServerMode(true);
        if (linkServer != null && activity != null) {
            linkServer.start(activity);
        }
        SetListSyncManager.getInstance().attachContext(activity);
        SetListSyncManager.getInstance().leaderService.startService(new WifiP2pAction("Start set list leader"));
        updateView();
    }

    /** Shows the followers' view while leading and refreshes it. */
    public void updateView() {
        WifiLeaderCC view = wifiLeaderView;
        if (view != null) {
            view.setVisibility(leading ? android.view.View.VISIBLE : android.view.View.GONE);
            if (leading) {
                view.updateUI();
            }
        }
    }
}
