/*
 * Runs a foreground service that plays one file per start request and tears the playback down when
 * the file finishes or the service is destroyed. onCreate creates the notification channel and
 * keeps the manager it returns; onStartCommand needs that manager, builds a PlayerController from
 * the intent, posts a notification, enters the foreground and then starts a playback thread and
 * the worker. releasePlayer is the single teardown path shared by onCompletion and onDestroy.
 */
package de.bravitro.droid.metro;

import media.MediaBinder;

import app.AppContext;
import app.NotificationHelper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.google.firebase.storage.p_2;

import de.bravitro.droid.R;

import worker.MediaWorker;

import player.PlayerController;

public class MediaPlayerService extends Service implements MediaPlayer.OnCompletionListener {
    public PlayerController controller;
    public Thread thread;
    public NotificationManager notificationManager;
    public String title;
    public Notification notification;
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public final MediaWorker worker = new MediaWorker(10, "braviTroMediaPlayer");
    public final MediaBinder binder = new MediaBinder();

    /**
     * Built once and cached, so the title and launch intent are fixed after the first call; the
     * controller must already be set, since its launch intent is read here.
     */
    public final Notification getNotification() {
        if (this.notification == null) {
            // 201326592 = FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
            this.notification = AppContext.notificationHelper.createNotification(this, "braviTroChannelIdMPS", PendingIntent.getActivity(getApplicationContext(), 0, this.controller.getLaunchIntent(), 201326592), this.title, "", R.drawable.ic_stat_bravitro, false, false, false);
        }
        return this.notification;
    }

    public final void releasePlayer() {
        Thread thread;
        this.worker.stop();
        // Only a thread that exists and is still running gets interrupted, and any exception from
        // interrupting is ignored so the player is still released.
        if (!((thread = this.thread) == null || !thread.isAlive())) {
            try {
                this.thread.interrupt();
            } catch (Exception unused) {
            }
        }
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
            this.mediaPlayer.release();
            // Nulling the field makes a second call skip this block, which matters because
            // onCompletion and onDestroy can both reach here.
            this.mediaPlayer = null;
        }
    }

    @Override // android.app.Service
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unset error handler ends the request early, returning the same value
        // as every other path.
        if (AppContext.errorHandler == null || intent == null) {
            return 1;
        }
        String filePath = intent.getExtras().getString("filepath");
        this.controller = new PlayerController(this, intent);
        try {
            // Any notification already shown under this id is cancelled before the new one is
            // posted and used for the foreground state.
            this.notificationManager.cancel(R.id.appNotification);
            this.notificationManager.notify(R.id.appNotification, getNotification());
            startForeground(R.id.appNotification, getNotification());
        } catch (Exception e) {
            AppContext.errorHandler.handle(e);
            return 1;
        }
        Thread thread = new Thread(new p_2(this, 5, filePath));
        this.thread = thread;
        thread.start();
        this.worker.start(this, 1);
        return 1;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.title = getText(R.string.appNotification) + " " + getText(R.string.metronom);
        this.notificationManager = AppContext.notificationHelper.createChannel("braviTroChannelIdMPS", "Media player", false, false, false);
    }

    @Override
    public final void onDestroy() {
        try {
            releasePlayer();
            this.notificationManager.cancel(R.id.appNotification);
        } catch (Exception e) {
            AppContext.errorHandler.log(e, "onDestroy");
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        releasePlayer();
        this.notificationManager.cancel(R.id.appNotification);
        this.controller.onPlaybackFinished();
        stopSelf();
    }
}
