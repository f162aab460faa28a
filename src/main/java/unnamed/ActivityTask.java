/*
 * Runs one of several activity-side jobs, chosen by the step code given at construction, so a
 * single Runnable class can be posted for each job. The steps cover in-app messages, web dialogs,
 * app initialization, the age-signal check, first-frame startup handling, UI and title refreshes,
 * and dashboard refreshes. Step 2 chains to step 5 by scheduling a new task on the activity's
 * first frame.
 */
package unnamed;

import android.os.SystemClock;

import de.bravitro.droid.BraviTroDroid;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActivityTask implements Runnable {
    public final int step;
    public final BraviTroDroid droid;

    public ActivityTask(BraviTroDroid droid, int i) {
        this.step = i;
        this.droid = droid;
    }

    @Override
    public final void run() {
        int step = this.step;
        BraviTroDroid droid = this.droid;
        switch (step) {

            case 0:

                int defaultTool1 = BraviTroDroid.DEFAULT_TOOL;
                // In-app messages are shown only while this activity is the foreground one and is
                // neither finishing nor destroyed; otherwise the step does nothing.
                if (App.foregroundActivity == droid && !droid.isFinishing() && !droid.isDestroyed()) {
                    BraviTroPurchaseManager purchaseManager = App.playerService;
                    if (purchaseManager != null && !purchaseManager.unused) {
                        try {
                            // The flag takes the result of showInAppMessages and is forced true if
                            // that call throws. Once it is true, the block is skipped on later
                            // runs, so a failure stops further attempts.
                            purchaseManager.unused = purchaseManager.getBillingManager().showInAppMessages(droid);
                        } catch (Exception e) {
                            App.logger.warn(e, "showInAppMessages");
                            purchaseManager.unused = true;
                        }
                    }
                }
                return;

            case 1:
                int defaultTool2 = BraviTroDroid.DEFAULT_TOOL;
                WebViewDialog.show(droid, PreferenceKey.CONFIGURE_HOME_SCREEN);
                return;
            case 2:
                int i = BraviTroDroid.DEFAULT_TOOL;
                // Defers the startup bookkeeping of step 5 until the activity draws its first
                // frame.
                droid.runOnFirstFrame(new ActivityTask(droid, 5));
                return;
            case 3:
                int defaultTool4 = BraviTroDroid.DEFAULT_TOOL;
                try {
                    // An Exception from initializeApp is logged here and not rethrown to whoever
                    // runs the task.
                    droid.initializeApp();
                    return;
                } catch (Exception e) {
                    App.logger.error(e, "BraviTroDroid: init failed");
                    return;
                }

            case 4:
                int defaultTool5 = BraviTroDroid.DEFAULT_TOOL;
                // lazily create the shared checker
                if (AgeSignalChecker.instance == null) {
                    synchronized (AgeSignalChecker.class) {
                        // The second null check under the lock stops two threads that both saw
                        // null from each creating a checker.
                        if (AgeSignalChecker.instance == null) {
                            AgeSignalChecker checker = new AgeSignalChecker();
                            checker.checked = false;
                            AgeSignalChecker.instance = checker;
                        }
                    }
                }
                AgeSignalChecker.instance.startAgeSignalCheck(droid);
                return;

            case 5:
                droid.resumed = true;
                // pendingTask is read and cleared before it can run, so this step consumes it at
                // most once.
                IntentRunnable pendingTask = droid.pendingTask;
                droid.pendingTask = null;
                long uptime = SystemClock.uptimeMillis();
                // Elapsed time is uptime minus startTime. With startTime 1000 and uptime 1450, the
                // log reads "Startup: home first frame after 450 ms".
                StringBuilder message = new StringBuilder("Startup: home first frame after ").append(uptime - droid.startTime)
                        .append(" ms");
                if (pendingTask != null) {
                    message.append(", opening last screen");
                }
                App.logger.info(message.toString());
                // The saved screen is reopened only if the activity is still alive; otherwise it
                // is dropped, since it was already cleared.
                if (pendingTask != null && !droid.isFinishing() && !droid.isDestroyed()) {
                    pendingTask.run();
                    return;
                }
                return;
            case 6:
                droid.updateUI();
                return;
            case 7:
                droid.updateTitle();
                return;
            case 8:
                int defaultTool6 = BraviTroDroid.DEFAULT_TOOL;
                ArrayList ids = new ArrayList();
                Iterator<HelpEntry> it = droid.toolManager.getSortedToolInfos().iterator();
                while (it.hasNext()) {
                    ids.add(Integer.valueOf(it.next().toolId));
                }
                // ArrayList.equals compares elements in order, so [1, 3] against [3, 1] still
                // triggers a refresh; an unchanged sorted id list skips it.
                if (ids.equals(droid.toolIds)) {
                    return;
                } else {
                    droid.refreshDashboard();
                    return;
                }
            case 9:
                int defaultTool8 = BraviTroDroid.DEFAULT_TOOL;
                droid.refreshDashboard();
                return;
            default:
                // Any step outside 0 to 9 falls through to here and shows the renamed-library
                // dialog.
                int defaultTool7 = BraviTroDroid.DEFAULT_TOOL;
                WebViewDialog.show(droid, PreferenceKey.LIBRARY_RENAMED);
                return;
        }
    }
}
