/*
 * Runs one user-facing step on a BaseActivity, picked by the integer code given at construction.
 * Codes 0 to 10 each open a screen, link or dialog, mark a campaign prompt as dismissed, check the
 * connection or launch a set-list view; any other code only refreshes the UI. Code 8 does blocking
 * network work and hands its failure message back to the UI thread as a new instance with code 9.
 */
package unnamed;

import de.bravitro.droid.R;

import de.bravitro.droid.backup.BackupActivity;
import de.bravitro.droid.sync.SyncFileActivity;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class ActionRunnable4 implements Runnable {

    /**
     * Selects the switch branch in run; codes outside 0 to 10 reach the default branch and only
     * call updateUI.
     */
    public final int action;
    public final BaseActivity activity;

    public ActionRunnable4(BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        BaseActivity activity = this.activity;
        switch (action) {
            case 0 -> activity.onActionConfirmed();
            case 1 -> {
                activity.onActionStarted();
                App.dialogs.showFollowUpDialog(activity);
            }
            case 2 -> AppNavigator.startActivitySafely(activity, BackupActivity.class, null);
            case 3 -> AppNavigator.startActivitySafely(activity, SyncFileActivity.class, null);
            // Codes 4 and 7 open the same store link; code 7 also marks a campaign prompt
            // dismissed first.
            case 4 -> AppNavigator.openUrl(activity, FormatUtils.storeLinkUrl(1));
            case 5 -> {
                CampaignHelper.markDismissed(1);
                App.dialogs.showRatingDialog(activity);
            }
            case 6 -> {
                CampaignHelper.markDismissed(3);
                App.dialogs.sendEmail(activity, activity.getString(R.string.contact_email), "User feedback braviTro V13.13 (13131)", "");
            }
            case 7 -> {
                CampaignHelper.markDismissed(2);
                AppNavigator.openUrl(activity, FormatUtils.storeLinkUrl(1));
            }
            case 8 -> {
                // Opens a TCP connection to the configured test host and port with a 1500 ms
                // connect timeout, so this call can block for that long. On success the socket is
                // closed and nothing is shown.
                try {
                    Socket socket = new Socket();
                    socket.connect(new InetSocketAddress(AppModels.appModel.connectionTestHost, AppModels.appModel.connectionTestPort), 1500);
                    socket.close();
                    return;
                } catch (IOException e) {
                    App.logger.warn("isInternetAvailableNoUIThread: " + e.getMessage());
                }
                // The failure message is shown through runOnUiThread, so the dialog opens on the
                // UI thread whatever thread ran this branch.
                activity.runOnUiThread(new ActionRunnable4(activity, 9));
            }
            case 9 -> App.dialogs.showMessage(activity, MessageType.Info, R.string.connection_issue);
            case 10 -> {
                // Builds a URL from empty parts and hands it, wrapped in an intent launcher, to
                // the set-list launcher.
                String localUrl = SongLiveController.buildUrl("", "", "", false);
                SetListKeyMapper.launch(activity, new ActivityIntentLauncher(activity, localUrl));
            }
            default -> activity.updateUI();
        }
    }

    public ActionRunnable4(AppNavigator navigator, BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

}
