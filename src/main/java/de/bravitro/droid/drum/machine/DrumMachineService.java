/*
 * Service that plays the stored drum machine with a foreground notification. onCreate stops the
 * service if the app is not initialized; otherwise it loads the current DrumMachine from AppModels
 * into a new DrumMachinePlayback and prepares the notification text and manager. Each start
 * command with an intent posts the notification, enters the foreground, starts the synth if the
 * chain to it exists, schedules the optional timer callback, starts playback and acquires the wake
 * lock tracker. onDestroy releases the player and the tracker and cancels the notification with
 * the same id used for the foreground.
 */
package de.bravitro.droid.drum.machine;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import de.ralribex.chords.drum.model.DrumMachine;
import unnamed.TsfSynth;

import unnamed.App;
import unnamed.AppContext2;
import unnamed.AppModels;
import unnamed.DispatchRunnable;
import unnamed.DrumMachinePlayback;
import unnamed.EmptyBinder;
import unnamed.Settings3;
import unnamed.MidiPlayer;
import unnamed.TimerNotifier;
import unnamed.Tracker;

/**
 * Routines to start and stop play.
 */
public class DrumMachineService extends Service {

    /**
     * Request code of the content intent
     */
    public static final int NO_FLAGS = 0;

    /**
     * Drum machine to play
     */
    public DrumMachine drumMachine;

    /**
     * wakeLock to keep in background
     */
    public final Tracker wakeLock = new Tracker(12, "braviTroDrumMachine");

    /**
     * For notification
     */
    public NotificationManager notificationManager;

    /**
     * Contents
     */
    public String notificationText;

    /**
     * Intent to show message
     */
    public PendingIntent contentIntent;

    /**
     * Player
     */
    public DrumMachinePlayback drumMachinePlayer;

    /**
     * Whether its destroyed already
     */
    public boolean destroyed;

    /**
     * Time
     */
    public int timerSeconds;

    /**
     * Notification
     */
    public Notification notification;

    /**
     * The main intent
     */
    public AppContext2 intentHandler;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding only returns an EmptyBinder; start commands drive the service.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Returning early leaves drumMachinePlayer null, which makes onStartCommand return
        // START_NOT_STICKY without doing anything.
        if (!App.initialized) {
            stopSelf();
            return;
        }

        // Get the drum machine
        drumMachine = AppModels.getDrumMachine().getDrumMachine();

        // Init Player
        drumMachinePlayer = new DrumMachinePlayback(getApplicationContext());
        // The field is assigned only here, so this service keeps the machine it read at creation.
        drumMachinePlayer.setDrumMachine(drumMachine);

        // Notification
        notificationText = getText(2131822831) + " " + getText(2131821219);

        // A channel is created only when none exists and App.vibrator is set; onStartCommand
        // repeats the same check.
        if (notificationManager == null && App.vibrator != null) {
            notificationManager = App.vibrator.createChannel("braviTroChannelIdDrumMachineService",
                    "DrumMachine", false, false, false);
        }
    }

    /**
     * Construct the notification
     * 
     * @return the notification
     */
    public Notification createNotification() {
        // Built once and cached, so the intent and text are fixed from the first call; it needs
        // intentHandler, which onStartCommand sets before calling this.
        if (notification == null) {
            contentIntent = PendingIntent.getActivity(getApplicationContext(), NO_FLAGS, intentHandler.buildIntent(),
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            notification = TimerNotifier.createNotification(getApplicationContext(), "braviTroChannelIdDrumMachineService",
                    contentIntent, notificationText, "", 2131231181, false, false, false);
        }
        return notification;
    }

    @Override
    public void onDestroy() {
        try {
            // The flag is set first, so it is already true even if a later release throws;
            // exceptions are only logged, and only when App.logger exists.
            destroyed = true;
            if (drumMachinePlayer != null) {
                // Playback is released before the player is torn down.
                drumMachinePlayer.release();
                drumMachinePlayer.onDestroy();
            }
            wakeLock.release();
            if (notificationManager != null) {
                notificationManager.cancel(2131297034);
            }
        } catch (Exception e) {
            if (App.logger != null) {
                App.logger.warn(e, "onDestroy");
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A service that stopped itself in onCreate has no player and asks not to be restarted.
        if (drumMachinePlayer == null) {
            return START_NOT_STICKY;
        }

        // Without a logger or an intent, as on a sticky restart, nothing starts and the service
        // just returns START_STICKY.
        if (App.logger != null && intent != null) {
            App.logger.info("DrumMachineService: Received start id " + startId + ": " + intent);

            intentHandler = new AppContext2(this, intent);

            try {

                if (notificationManager == null && App.vibrator != null) {
                    notificationManager = App.vibrator.createChannel("braviTroChannelIdDrumMachineService",
                            "DrumMachine", false, false, false);
                }
                // Any earlier notification with this id is cancelled, then the cached notification
                // is posted and reused to enter the foreground.
                notificationManager.cancel(2131297034);
                notificationManager.notify(2131297034, createNotification());
                startForeground(2131297034, createNotification());

            } catch (Exception e) {
                App.logger.handleException(e);
                // If the notification step throws, playback is not started, yet the service stays
                // sticky.
                return START_STICKY;
            }

            // Start the synthesizer
            MidiPlayer midiPlayer = App.metronome.getSynth();
            // Each link of the chain is null-checked, and the secondary driver is cast to
            // TsfSynth.
            if (midiPlayer != null) {
                Settings3 driver = midiPlayer.midiDriver;
                if (driver != null) {
                    TsfSynth synth = (TsfSynth) driver.secondary;
                    if (synth != null) {
                        synth.start();
                    }
                }
            }
            
            // Timer
            timerSeconds = 0;

            // With the timer active, a DispatchRunnable is posted to the main looper after
            // timerSeconds times 1000 milliseconds; for example, 90 seconds becomes a 90000 ms
            // delay. Otherwise timerSeconds stays 0.
            if (drumMachine.getTimingModel().isTimerActive()) {
                timerSeconds = drumMachine.getTimingModel().getTimerTime();

                Handler dh = new Handler(Looper.getMainLooper());
                DispatchRunnable dr = new DispatchRunnable(16, this);
                dh.postDelayed(dr, timerSeconds * 1000);
            }

            // Start this player
            drumMachinePlayer.start();

            // Lock
            wakeLock.acquire(this, 1);
        }

        // We want this service to continue running until it is explicitly
        // stopped, so return sticky.
        return START_STICKY;
    }

    /**
     * Returned by onBind for every bind request.
     */
    public final EmptyBinder binder = new EmptyBinder();

}
