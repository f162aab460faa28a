/*
 * Keeps a countdown visible in the foreground after the timer screen has paused. Each start
 * command reads the end time and total seconds from the intent extras and builds a pending intent
 * from the incoming intent. It then enters the foreground with a notification built from the
 * shared timer model, and starts a TimerWorker thread given this service and the end time. The
 * notification manager and channel are created through App.vibrator in onCreate, or again in
 * onStartCommand if still missing. onDestroy cancels the notification and sets isStopped.
 */
package de.bravitro.droid.timer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.IBinder;

import unnamed.AppModels;
import unnamed.App;
import unnamed.AppContext2;
import unnamed.EmptyBinder;
import unnamed.TimerWorker;
import unnamed.TimingStopwatch;

public class TimerService extends Service {

    public final EmptyBinder binder = new EmptyBinder();

    public boolean isForeground;

    public boolean isStopped;

    public TimingStopwatch timing;

    public NotificationManager notificationManager;

    public String title;

    public PendingIntent pendingIntent;

    public int durationSeconds;

    public AppContext2 intentHelper;

    /**
     * Builds the timer notification and sends it to the notification bar.
     * 
     * @return The notification, or null if it could not be built
     */
    public final Notification buildNotification(int hours, int minutes, int seconds) {
        Notification notification = null;
        try {
            // Fills the text from the three values passed in, then posts it under the same id used
            // for startForeground, so it replaces the earlier notification instead of adding a
            // second one.
            final String text = getResources().getString(2131823126, new Object[] { hours, minutes, seconds });

            notification = App.vibrator.createNotification(this,
                    "smartChordChannelIdTimer2UpdateService", pendingIntent, title, text, 2131231350,
                    false, false, false);
            notificationManager.notify(2131298573, notification);
        } catch (Exception e) {
            App.logger.error(e);
        }
        return notification;
    }

    @Override
    public final IBinder onBind(final Intent intent) {
        return binder;
    }

    @Override
    public final void onCreate() {
        try {
            // The stopwatch marks creation; onStartCommand stops it and logs how long reaching the
            // foreground took.
            timing = new TimingStopwatch(null);
            timing.mark("onCreate");

            title = getText(2131822831) + " " + getText(2131823118);

            // Skipped when App.vibrator is not available; onStartCommand tries again.
            if (notificationManager == null && App.vibrator != null) {
                notificationManager = App.vibrator.createChannel(
                        "smartChordChannelIdTimer2UpdateService", "TimerUpdate2", false, false, false);
            }
        } catch (Exception e) {
            App.logger.error(e, "Error onCreate TimerService");
        }
    }

    @Override
    public final void onDestroy() {
        try {
            if (notificationManager != null) {
                notificationManager.cancel(2131298573);
            }
            isStopped = true;
        } catch (Exception e) {
            App.logger.warn(e, "onDestroy");
        }
    }

    @Override
    public final int onStartCommand(final Intent intent, final int flags, final int startId) {
        // A null intent arrives when the system restarts a sticky service; nothing is started in
        // that case, and neither when the logger is missing.
        if (App.logger == null || intent == null) {
            return START_STICKY;
        } else {
            App.logger.info("TimerService: Received start id " + startId + ": " + intent);
        }
        if (notificationManager == null && App.vibrator != null) {
            notificationManager = App.vibrator.createChannel(
                    "smartChordChannelIdTimer2UpdateService", "TimerUpdate2", false, false, false);
        }
        // Without a manager no notification can be shown, so NOT_STICKY keeps the system from
        // restarting the service.
        if (notificationManager == null) {
            App.logger.warn("notificationManager is null");
            return START_NOT_STICKY;
        }

        // timer is started
        final BaseBundle extras = intent.getExtras();
        // Bundle.getLong returns 0 when the key is absent, and that value is what the worker then
        // receives.
        Long endTime = extras.getLong("endTime");
        durationSeconds = extras.getInt("durationInSeconds");
        intentHelper = new AppContext2(this, intent);
        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent that already
        // exists.
        pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intentHelper.buildIntent(),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        try {
            // Display a notification about us starting. We put an icon in the status bar.
            notificationManager.cancel(2131298573);
            startForeground(2131298573, buildNotification(AppModels.getTimer().hours,
                    AppModels.getTimer().minutes, AppModels.getTimer().seconds));
            // These steps fail together: any exception skips them, is logged, and returns
            // NOT_STICKY.
            isForeground = true;

            timing.stop();
            App.logger.info("onStartCommand: time to startForeground: "
                    + (timing.endTime - timing.startTime));
        } catch (Exception e) {
            App.logger.error(e);
            return START_NOT_STICKY;
        }

        // Cleared before the worker starts, so a previous onDestroy does not leave the new run
        // marked as stopped.
        isStopped = false;

        // Every start command launches its own worker thread.
        new Thread(new TimerWorker(13, this, endTime, false)).start();

        return START_STICKY;
    }
}
