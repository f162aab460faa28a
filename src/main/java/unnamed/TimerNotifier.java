/*
 * Groups Android helpers for a countdown timer: starting and stopping TimerService, checking
 * whether a service is running, and building timer notifications. The static methods take a
 * Context on each call, while createChannel, getClipboardHelper and showTimerNotification rely on
 * the context field being set first. showTimerNotification registers a channel through
 * createChannel and then builds the notification with createNotification. Both derive the channel
 * id from the same base id with the same suffix rules, so the notification lands on the registered
 * channel. Before API 26, effects are set as notification defaults instead of channel settings.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import java.util.Iterator;

import de.bravitro.droid.timer.TimerService;

public final class TimerNotifier {
    /**
     * Must be set before any instance method runs; createChannel and getClipboardHelper call
     * getSystemService on it directly.
     */
    public BaseActivity context;
    /**
     * Handed unchanged to each newly created channel; it has no effect on channels that already
     * exist.
     */
    public long[] vibrationPattern;
    public TaggedHolder clipboardHelper;

    /**
     * Cancels only this one fixed id, so a notification shown under a different id by
     * showTimerNotification stays visible.
     */
    public static void cancelNotification(Context context) {
        int notificationId = 2131298573;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        notificationManager.cancel(notificationId);
    }

    public static Notification createNotification(Context context, String channelId, PendingIntent intent, String contentTitle, String contentText, int smallIconId, boolean playLight, boolean playSound, boolean playVibration) {
        App.logger.debug("createNotification: " + ("flash: " + playLight + " sound: " + playSound + " vibrate: " + playVibration));
        int sdk = Build.VERSION.SDK_INT;
        // The suffix must be built exactly as in createChannel, or the builder would point at a
        // channel that was never registered.
        if (sdk >= Build.VERSION_CODES.O) {
            // Each light/sound/vibration combination uses its own channel
            String sdcardPath = "";
            if (!playLight) {
                sdcardPath += "_";
            }
            if (playSound) {
                sdcardPath += "";
            }
            if (playVibration) {
                sdcardPath += "";
            }
            channelId += sdcardPath;
        }
        // A zero or negative id falls back to a system drawable, so the builder always gets an
        // icon.
        int icon = smallIconId > 0 ? smallIconId : android.R.drawable.ic_notification_overlay;
        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, channelId);
        builder.setContentIntent(intent);
        builder.setChannelId(channelId);
        builder.setSmallIcon(icon);
        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        builder.setWhen(System.currentTimeMillis());
        Notification notification2 = builder.build();
        // Before API 26 the effects are set on the notification itself
        if (sdk < Build.VERSION_CODES.O) {
            if (playSound) {
                notification2.defaults = notification2.defaults | Notification.DEFAULT_SOUND;
            }
            if (playVibration) {
                notification2.defaults = notification2.defaults | Notification.DEFAULT_VIBRATE;
            }
            if (playLight) {
                notification2.defaults = notification2.defaults | Notification.DEFAULT_LIGHTS;
            }
        }
        return notification2;
    }

    /**
     * Compares fully qualified class names and returns on the first match; an empty list gives
     * false.
     */
    public static boolean isServiceRunning(Context context, Class cls) {
        ActivityManager manager = (ActivityManager) context.getSystemService("activity");
        Iterator iterator = manager.getRunningServices(Integer.MAX_VALUE).iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningServiceInfo serviceInfo = (ActivityManager.RunningServiceInfo) iterator.next();
            if (cls.getName().equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void showToast(Context context, int resId) {
        String message = App.getStringWithPlaceholder(2131822578, App.getString(resId));
        // Calling getClass on App.dialogs throws NullPointerException here if it is null, before
        // any dialog is shown.
        App.dialogs.getClass();
        // The message is shown through DialogUtil as an Info message, not through
        // android.widget.Toast.
        DialogUtil.show(context, message, true, MessageType.Info);
    }

    public static ComponentName startServiceCompat(Context context, Intent intent) {
        App.logger.debug("startForegroundService: " + intent);
        int sdk = Build.VERSION.SDK_INT;
        // From API 26 a service started this way must call startForeground soon after, or the
        // system stops it.
        if (sdk >= Build.VERSION_CODES.O) {
            return context.startForegroundService(intent);
        }
        return context.startService(intent);
    }

    public static void startTimerService(Context context, long endTime, int durationInSeconds, String redirectActivitiy, Bundle redirectBundle) {
        try {
            // Stopping first means a restart replaces any running timer instead of leaving two
            // running.
            stopTimerService(context);
            Intent intent = new Intent(context, TimerService.class);
            intent.putExtra("endTime", endTime);
            intent.putExtra("durationInSeconds", durationInSeconds);
            // Extras keys are used with the spelling written here, so any reader of this intent
            // must use the same spelling.
            intent.putExtra("redirectActivitiy", redirectActivitiy);
            intent.putExtra("redirectBundle", redirectBundle);
            TimerPreference model = AppModels.getTimer();
            // Stores the absolute endTime, not durationInSeconds, in the timer model's duration
            // field.
            model.duration = endTime;
            startServiceCompat(context, intent);
        } catch (Exception e) {
            App.logger.error(e);
        }
    }

    public static void stopTimerService(Context context) {
        try {
            // The running check only decides whether to log; stopService is called either way.
            if (isServiceRunning(context, TimerService.class)) {
                App.logger.info("stopTimerService: is running");
            }
            context.stopService(new Intent(context, TimerService.class));
        } catch (Exception e) {
            App.logger.error(e);
        }
    }

    /**
     * Created lazily on first call and then reused; there is no locking, so concurrent first calls
     * may each build a helper.
     */
    public final TaggedHolder getClipboardHelper() {
        if (clipboardHelper == null) {
            TaggedHolder helper = new TaggedHolder(10, false);
            helper.primary = context;
            ClipboardManager secondary = (ClipboardManager) context.getSystemService("clipboard");
            helper.secondary = secondary;
            clipboardHelper = helper;
        }
        return this.clipboardHelper;
    }

    /**
     * Returns the NotificationManager on every API level; below API 26 nothing is registered.
     */
    public final NotificationManager createChannel(String baseChannelId, String name, boolean playLight, boolean playSound, boolean playVibration) {
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String sdcardPath = "";
            if (!playLight) {
                sdcardPath += "_";
            }
            if (playSound) {
                sdcardPath += "";
            }
            if (playVibration) {
                sdcardPath += "";
            }
            String channelDescription = baseChannelId + sdcardPath;
            String channelName = name + sdcardPath;
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelDescription);
            // An existing channel is reused as is, so changed flags or vibrationPattern do not
            // reach a channel that already exists under this id.
            if (notificationChannel != null) {
                return notificationManager;
            }
            // Example: playSound true gives IMPORTANCE_HIGH and the default notification sound;
            // false keeps IMPORTANCE_LOW.
            if (playSound) {
                importance = NotificationManager.IMPORTANCE_HIGH;
            }
            NotificationChannel channel = new NotificationChannel(channelDescription, channelName, importance);
            channel.setDescription(channelName);
            channel.enableLights(playLight);
            channel.setLightColor(2131101395);
            channel.enableVibration(playVibration);
            channel.setVibrationPattern(vibrationPattern);
            if (playSound) {
                AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
                channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), attributes);
            } else {
                // Clearing the sound explicitly keeps the channel silent instead of using the
                // system default sound.
                channel.setSound(null, null);
            }
            notificationManager.createNotificationChannel(channel);
        }
        return notificationManager;
    }

    public final void showTimerNotification(Context context, int notificationId, String title, String text, boolean playLight, boolean playSound, boolean playVibration) {
        // The channel is created before notify, as API 26 and later require an existing channel
        // for the notification to appear.
        NotificationManager notificationManager = createChannel("smartChordChannelIdTimer2Service", "Timer2", playLight, playSound, playVibration);
        int requestCode = 0;
        // FLAG_IMMUTABLE meets the mutability requirement on API 31+, and FLAG_UPDATE_CURRENT
        // replaces the extras of a matching earlier intent.
        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        // With requestCode 0, every call for the same activity class shares one PendingIntent that
        // reopens that activity.
        PendingIntent intent = PendingIntent.getActivity(context, requestCode, new Intent(context, context.getClass()), flags);
        // The same base id as in createChannel is passed, so both methods arrive at the same
        // channel id.
        Notification notification = createNotification(context, "smartChordChannelIdTimer2Service", intent, title, text, 2131231350, playLight, playSound, playVibration);
        notificationManager.notify(notificationId, notification);
    }
}
