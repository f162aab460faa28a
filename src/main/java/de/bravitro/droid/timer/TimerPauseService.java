package de.bravitro.droid.timer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import de.ralribex.core.config.NotificationOptions;
import de.ralribex.core.config.Settings;
import de.ralribex.core.util.TimeUtil;
import de.ralribex.droid.AppUtil;
import de.ralribex.droid.util.TextUtil;
import de.bravitro.droid.R;
import unnamed.StringUtils;

/**
 * Timer must continue counting down until timer has expired.
 */
public class TimerPauseService extends Service {

	private final IBinder binder = new TimerBinder(this);

	@Override
	public IBinder onBind(final Intent intent) {
		return binder;
	}

	// The PendingIntent to launch our activity if the user selects this
	// notification
	private PendingIntent pendingIntent;

	private String callbackAction;

	private Bundle callbackBundle;

	// The remaining time
	private int hours;
	private int minutes;
	private int seconds;

	// This is a Notification Manager
	private NotificationManager notificationManager;

	// This is the notification
	private Notification notification;

	// Status flag
	boolean destroyed;

	private Notification getNotification() {
		if (notification == null) {
			// Created once and reused, so every update replaces the content of the same
			// notification instead of building a new one.
			notification = new Notification(R.drawable.is_timer, getText(R.string.braviTro), System.currentTimeMillis());
		}
		return notification;
	}

	@Override
	public void onCreate() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	/**
	 * Called from outside this class to refresh the panel text, and always under the same id that
	 * startForeground used.
	 */
	final void showRemainingTime(final int h, final int m, final int s) {
		// Set the info for the views that show in the notification panel.
		String cs = StringUtils.getFormattedString(this, R.string.timerRemainingTime, h, m, s);
		getNotification().setLatestEventInfo(this, // Context context

				getText(R.string.timer), // CharSequence contentTitle,

				cs, // CharSequence contentText,

				pendingIntent // PendingIntent
		// contentIntent
		);

		notificationManager.notify(// Send the notification.
				R.id.timerPauseServiceId, getNotification());
	}

	/**
	 * Every failure here is logged and swallowed, so a missing callback activity cannot stop the
	 * service.
	 */
	final void onTimerFinished() {
		try {
			NotificationOptions options = Settings.getNotificationOptions();

			String cs = TextUtil
					.format(this, R.string.timerFinished, hours, minutes, seconds);

			// The repeat count is set to zero before the options are passed on, so the finished
			// alert is not repeated.
			options.setRepeatCount(0L);

			AppUtil.notifier.showNotification(getApplicationContext(), R.id.timer, cs, getString(R.string.timer), cs, R.drawable.is_timer,
					options.getSound(), options.getVibrate(), options.getLights(), options.getDefaults());

			// Start the calling activity
			if (callbackAction != null) {
				Intent i = new Intent(callbackAction);
				if (callbackBundle != null) {
					i.putExtras(callbackBundle);
				}
				// A service has no task of its own, so starting an activity from it needs
				// FLAG_ACTIVITY_NEW_TASK.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		} catch (Exception e) {
			AppUtil.logger.error(e);
		}
	}

	@Override
	public void onDestroy() {
		// Cancel the notification
		notificationManager.cancel(R.id.timerPauseServiceId);

		// Stop the thread by setting the status to destroyed
		destroyed = true;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		if (AppUtil.logger != null) {
			AppUtil.logger.debug("TimerPauseService: Received start id " + startId + ": " + intent);
		}

		// A sticky restart after the process was killed passes a null intent: it is ignored.
		if (intent == null)
			return START_STICKY;
		// An intent without extras fails here.
		Bundle bundle = intent.getExtras();

		// The activity Action to be called at the end
		callbackAction = bundle.getString("callbackAction");
		// Callback Bundle
		callbackBundle = bundle.getBundle("callbackBundle");

		// getLong returns 0 when "endTime" is absent.
		Long endTime = bundle.getLong("endTime");
		int durationInSeconds = bundle.getInt("durationInSeconds");
		// hours, minutes and seconds hold the full duration, not the time left; they only fill the
		// finished message.
		hours = TimeUtil.getHours(durationInSeconds);
		minutes = TimeUtil.getMinutes(durationInSeconds);
		seconds = TimeUtil.getSeconds(durationInSeconds);

		// Get a pending intent for this action
		try {
			// Execute the intent later on
			Context appContext = getApplicationContext();

			// The PendingIntent to launch our activity if the user selects this
			// notification
			pendingIntent = PendingIntent.getActivity(appContext, 0, 
					// Intent without extras for switching to app
					new Intent(callbackAction),

					0); // flags

		getNotification().setLatestEventInfo(// Set the info for the views
												// that show in the notification
												// panel.
				appContext, // Context context

				getText(R.string.timer), // CharSequence contentTitle

				getText(R.string.running), // CharSequence contentText
				pendingIntent); // PendingIntent contentIntent

		notificationManager.notify(// Send the notification.
				R.id.timerPauseServiceId, getNotification());
		// The same id and notification are used for notify and startForeground, so there is one
		// panel entry that onDestroy cancels.
		startForeground(R.id.timerPauseServiceId, getNotification());

		} catch (Exception ex) {
			// If the notification setup fails, no countdown thread is started, yet the service is
			// still sticky.
			return START_STICKY;
		}

		// Thread to continue the countdown
		destroyed = false;
		Thread thread = new Thread(new TimerCountdownTask(this, endTime));
		thread.start();

		return START_STICKY;
	}
}
