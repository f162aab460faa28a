/*
 * Runs the metronome as an Android service. onCreate builds a Metronome whose tempo calculator is
 * seeded from the stored metronome model, and whose ticks run through a Handler on the creating
 * thread's looper. Each start command with a non-null intent does several things in order: it
 * keeps the intent, shows the notification and promotes the service to the foreground, starts the
 * synth's secondary driver if there is one, and may schedule a delayed runnable. It then resets
 * the beat state and posts the first tick 5 ms later. onDestroy removes pending ticks, stops the
 * active note and the keep-alive tracker, and cancels the notification.
 */
package de.bravitro.droid.metro;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import unnamed.TsfSynth;

import unnamed.AppContext2;
import unnamed.App;
import unnamed.AppModels;
import unnamed.DelayedRunnable;
import unnamed.EmptyBinder;
import unnamed.Metronome;
import unnamed.Settings3;
import unnamed.MidiPlayer;
import unnamed.TaskRunner4;
import unnamed.TempoCalculator;
import unnamed.TimerNotifier;
import unnamed.Tracker;

public class MetronomeService extends Service {
    public static final int defaultCode = 0;
    /**
     * Started at the end of each accepted start command and stopped in onDestroy.
     */
    public final Tracker keepAlive = new Tracker(12, "braviTroMetro");
    /**
     * Replaced on every start command that has an intent; buildNotification reads it, so the
     * notification can only be built after one has arrived.
     */
    public AppContext2 metroCommand;
    public Metronome metronome;
    public Notification notification;
    public PendingIntent contentIntent;
    public int startDelay;
    public String notificationText;
    public NotificationManager notificationManager;
    public final EmptyBinder binder = new EmptyBinder();
    public boolean destroyed;

    /**
     * Built once and cached, so later calls return the first notification even if metroCommand has
     * since changed.
     */
    public final Notification buildNotification() {
        if (notification == null) {
            Context context = getApplicationContext();
            Intent intent = metroCommand.buildIntent();
            // Newer Android versions reject a PendingIntent that declares no mutability flag.
            contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            notification = TimerNotifier.createNotification(
                    context, "braviTroChannelIdMetroService", contentIntent, notificationText, "", 2131231242, false, false, false);
        }
        return notification;
    }

    public final IBinder onBind(Intent intent) {
        return binder;
    }

    public final void onCreate() {
        super.onCreate();
        Metronome metronome = new Metronome();
        metronome.playing = false;
        // Service.onCreate runs on the main thread, so this handler and every tick it runs use the
        // main looper.
        metronome.handler = new Handler(Looper.myLooper());
        int tempo = AppModels.getMetronome().backlightTimeout;
        TempoCalculator tempoCalculator = new TempoCalculator();
        tempoCalculator.setTempo(tempo);
        tempoCalculator.setBarType(AppModels.getMetronome().backlightBrightness);
        metronome.tempoCalculator = tempoCalculator;
        metronome.timerNotifier = new TimerNotifier();
        metronome.tickRunnable = new TaskRunner4(18, metronome);
        metronome.reset();
        this.metronome = metronome;
        metronome.timerNotifier = new TimerNotifier();
        metronome.reset();
        notificationText = getText(2131822831) + " " + getText(2131821890);
        // The channel is created only when App.vibrator exists; otherwise the manager stays null
        // and onStartCommand tries again.
        if (notificationManager == null && App.vibrator != null) {
            notificationManager = App.vibrator.createChannel("braviTroChannelIdMetroService", "Metronome", false, false, false);
        }
        notificationManager = notificationManager;
    }

    public final void onDestroy() {
        try {
            destroyed = true;
            // Removing pending ticks first keeps the metronome from firing after the service is
            // torn down.
            metronome.handler.removeCallbacks(metronome.tickRunnable);
            App.metronome.stopActiveNote(App.metronome.getSynth());
            keepAlive.stop();
            if (notificationManager != null) {
                notificationManager.cancel(2131297575);
            }
        } catch (Exception e) {
            App.logger.logFailure(e, "onDestroy");
        }
    }

    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Returning 1 (START_STICKY) lets the system recreate the service after it is killed, and
        // such a restart delivers a null intent, which this check skips entirely.
        if (App.logger != null && intent != null) {
            App.logger.logInfo("MetroService: Received start id " + startId + ": " + intent);
            metroCommand = new AppContext2(this, intent);
            try {
                if (notificationManager == null && App.vibrator != null) {
                    notificationManager = App.vibrator.createChannel(
                            "braviTroChannelIdMetroService",
                            "Metronome",
                            false,
                            false,
                            false
                    );
                }
                notificationManager = notificationManager;
                // Cancelling before notifying replaces any earlier notification under the same id
                // that startForeground then uses.
                notificationManager.cancel(2131297575);
                notificationManager.notify(2131297575, buildNotification());
                startForeground(2131297575, buildNotification());
            } catch (Exception e) {
                App.logger.logException(e);
                // On failure no tick is scheduled and keepAlive is not started.
                return 1;
            }

            MidiPlayer midiPlayer = App.metronome.getSynth();
            if (midiPlayer != null) {
                Settings3 midiDriver = midiPlayer.midiDriver;
                if (midiDriver != null) {
                    TsfSynth strategy = (TsfSynth) midiDriver.secondary;
                    if (strategy != null) {
                        strategy.start();
                    }
                }
            }

            startDelay = 0;
            if (AppModels.getMetronome().tapAllowed) {
                startDelay = AppModels.getMetronome().timeout;
                // The stored timeout is taken as seconds, so a value of 30 posts the runnable
                // 30000 ms later.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(4, this), startDelay * 1000);
            }

            metronome.beat = -1;
            // Integer milliseconds per beat: 120 bpm gives 500 ms, and 7 bpm gives 8571 ms with
            // the fraction dropped.
            metronome.beatInterval = 60000 / (metronome.bpm = metronome.tempoCalculator.tempo);
            metronome.step = 1;
            metronome.counter = 0;
            Handler handler = metronome.handler;
            TaskRunner4 tickRunnable = metronome.tickRunnable;
            // Clearing queued ticks before posting keeps a repeated start command from running two
            // tick chains at once.
            handler.removeCallbacks(tickRunnable);
            // The recorded time matches the 5 ms post delay, so the first tick's schedule starts
            // from when it actually fires.
            metronome.nextTickTime = SystemClock.uptimeMillis() + 5L;
            handler.postDelayed(tickRunnable, 5L);
            keepAlive.start(this, 1);
        }
        return 1;
    }
}
