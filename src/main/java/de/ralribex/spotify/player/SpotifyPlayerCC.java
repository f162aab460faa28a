/*
 * Compound view that embeds a Spotify track player. It inflates its own layout, shows title, cover
 * art, elapsed time, duration and optional start and end marker bars, and forwards restart, seek
 * and toggle actions to a SpotifyController. A track arrives through setSpotifyTrackId, which
 * loads its details asynchronously, or through a search activity whose result reaches
 * onSearchResult under request code 1281. refresh redraws the view from playerModel and
 * currentTrack. start begins or resumes playback and posts progressRunnable on a main-thread
 * handler; onPause removes that runnable, pauses and then disconnects. The hosting context must be
 * a BaseActivity, since the constructor casts it.
 */
package de.ralribex.spotify.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import de.ralribex.droid.widget.ButtonCC;
import de.bravitro.droid.R;

import unnamed.ActionClickListener2;
import unnamed.ActionHandler;
import unnamed.ActivityHelper;
import unnamed.ActivityResultHandler;
import unnamed.ViewResultHandler;
import unnamed.App;
import unnamed.Tracker;
import unnamed.AppNavigator;
import unnamed.AppUtils;
import unnamed.AudioBridge;
import unnamed.BaseActivity;
import unnamed.ActionArgs;
import unnamed.Dismissable;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import unnamed.ActionCallback;
import unnamed.ObjectUtil;
import unnamed.SearchTextProvider;
import unnamed.PlayerPositionListener;
import unnamed.PositionFilter;
import unnamed.Refreshable;
import unnamed.SeekBarListener;
import unnamed.SettingsItem;
import unnamed.SpotifyController;
import unnamed.SpotifyToggleListener;
import unnamed.StringUtils;
import unnamed.TaskRunner4;
import unnamed.TimeUtils;
import unnamed.ToggleFactoryAlt;
import unnamed.SearchResultCallback;
import unnamed.TrackInfo;
import unnamed.ViewUtils;

public class SpotifyPlayerCC extends LinearLayout implements ViewResultHandler.Target, Refreshable, View.OnClickListener, PositionFilter, Dismissable {

    public static final int DEFAULT_INDEX = 0;

    public ImageView coverImage;

    public TextView titleView, elapsedView, durationView;

    public SeekBar positionSeekBar, startSeekBar, endSeekBar;

    public View restartButton, shareButton;

    public ButtonCC repeatButton, shuffleButton, loopButton, syncButton;

    /**
     * Holds the connection, playing flag and position. Its own currentTrack drives the title and
     * duration, while this view's currentTrack supplies the album art.
     */
    public final SpotifyController playerModel;

    public TrackInfo currentTrack;

    /**
     * Id whose load was last requested; a repeated request for the same id skips a second load.
     */
    public String pendingTrackId;

    public PlayerPositionListener positionListener;

    public SearchTextProvider controller;

    public boolean seeking;

    /**
     * A null marker hides its bar. Values use the same millisecond scale as the bar maximums set
     * in refresh.
     */
    public Integer startMarker, endMarker;

    public final BaseActivity activity;

    public final Handler handler;

    public final TaskRunner4 progressRunnable;

    public SpotifyPlayerCC(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (BaseActivity) context;
        // Registers for activity results under getRequestCode, so search results for this view
        // come back to onSearchResult.
        activity.registerActivityResultHandler(new ViewResultHandler(this), getRequestCode());
        // Bound to the main looper, so the progress task posted on it runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        progressRunnable = new TaskRunner4(24, this);
        controller = new AppUtils();
        playerModel = new SpotifyController(activity);
        playerModel.callback = new AudioBridge(16);
    }

    @Override
    public final void refresh() {
        titleView.setText(playerModel.currentTrack != null ? playerModel.currentTrack.getDisplayTitle() : "");
        if (currentTrack != null && currentTrack.albumArt != null) {
            coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            RequestCreator request = Picasso.get().load(currentTrack.albumArt.url);
            request.placeholder(R.drawable.ic_spotify_passive);
            request.into(coverImage);
        } else {
            coverImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            coverImage.setImageURI(null);
            App.getDialogHelper(activity);
            Drawable image;
            // plain icon while logged in, tinted icon otherwise
            boolean loggedIn;
            try {
                Tracker store = App.secureSettings;
                // Counts as logged in when the secure store returns a non-empty string. Any
                // exception, or a missing store, counts as logged out.
                loggedIn = store != null && StringUtils.isNotEmpty(store.getString(3, 1));
            } catch (Exception e) {
                App.logger.error(e, "Error isLoggedInNoWait");
                loggedIn = false;
            }
            if (loggedIn)
                image = App.settingsStore.getDrawable(R.drawable.ic_spotify_passive);
            else
                image = App.settingsStore.getTintedDrawableFromAttr(R.drawable.ic_spotify_passive, R.attr.colorAccent);
            coverImage.setImageDrawable(image);
        }

        repeatButton.refresh();
        loopButton.refresh();
        shuffleButton.refresh();

        // With no track the duration is 0, so all three bars get max 0. A negative duration clears
        // the text and leaves the bar maximums unchanged. The maximums are set before the markers'
        // progress, which a bar clamps to its maximum.
        int duration = playerModel.currentTrack != null ? playerModel.currentTrack.durationMs : 0;
        if (duration < 0) {
            durationView.setText("");
        } else {
            positionSeekBar.setMax(duration);
            startSeekBar.setMax(duration);
            endSeekBar.setMax(duration);
            durationView.setText(TimeUtils.formatDuration(duration));
        }

        if (startMarker != null) {
            startSeekBar.setVisibility(View.VISIBLE);
            startSeekBar.setProgress(startMarker.intValue());
        } else
            startSeekBar.setVisibility(View.GONE);

        if (endMarker != null) {
            endSeekBar.setVisibility(View.VISIBLE);
            endSeekBar.setProgress(endMarker.intValue());
        } else
            endSeekBar.setVisibility(View.GONE);
        // Runs last, so elapsed text and the position bar use the maximums just set.
        updateProgress();
    }

    public void setSyncWithScrollerVisible(boolean visible) {
        if (syncButton != null)
            syncButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The progress task is removed before the final update so it cannot overwrite the paused
     * state. Disconnecting comes after the last refresh.
     */
    @Override
    public final void onPause() {
        App.logger.info("stop Spotify player");
        playerModel.pause();
        handler.removeCallbacks(progressRunnable);
        updateProgress();
        refresh();
        playerModel.disconnect();
    }

    public final void updateProgress() {
        elapsedView.setText(TimeUtils.formatDuration(playerModel.getPosition()));
        positionSeekBar.setProgress(playerModel.getPosition());
    }

    public final boolean onSearchResult(int requestCode, int resultCode, Intent data) {
        // Acts only on valid results for this view's request code. The method returns false in
        // every case.
        if (ActivityHelper.isValidResult(getRequestCode(), requestCode, resultCode, data, null)) {
            String lastSearchText = data.getExtras().getString("lastSearchText");
            if (lastSearchText != null && controller != null)
                controller.onLastSearchText(lastSearchText);

            String spotifyId = data.getExtras().getString("spotifyId");
            // Starts the load of the chosen track, subject to the duplicate checks in
            // setSpotifyTrackId.
            if (spotifyId != null)
                setSpotifyTrackId(spotifyId);
        }
        return false;
    }

    @Override
    public final void onClick(View v) {
        // Every registered click is routed through accepts by view id.
        accepts(v.getId());
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onResume() {
        // On resume the player connects again, and only when a track is set.
        if (currentTrack != null) {
            playerModel.connect();
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        Activity a = (Activity) getContext();
        LayoutInflater layoutInflater = a.getLayoutInflater();
        // Inflates into this view, so the findViewById calls below resolve children of
        // spotify_player.
        layoutInflater.inflate(R.layout.spotify_player, this);

        titleView = (TextView) findViewById(R.id.spotifyTitle);

        elapsedView = (TextView) findViewById(R.id.spotifyElapsed);
        durationView = (TextView) findViewById(R.id.spotifyDuration);

        positionSeekBar = (SeekBar) findViewById(R.id.spotifySeek);

        startSeekBar = (SeekBar) findViewById(R.id.startSeek);
        endSeekBar = (SeekBar) findViewById(R.id.endSeek);

        repeatButton = (ButtonCC) findViewById(R.id.spotifyRepeat);
        restartButton = findViewById(R.id.spotifyRestart);

        coverImage = (ImageView) findViewById(R.id.spotifyIcon);
        shareButton = findViewById(R.id.spotifyShare);
        shuffleButton = (ButtonCC) findViewById(R.id.spotifyShuffle);
        loopButton = (ButtonCC) findViewById(R.id.spotifyLoop);
        syncButton = (ButtonCC) findViewById(R.id.spotifySync);
        // The sync button starts hidden; callers show it with setSyncWithScrollerVisible(true).
        setSyncWithScrollerVisible(false);

        startSeekBar.setVisibility(View.GONE);
        endSeekBar.setVisibility(View.GONE);

        positionSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 2));

        titleView.setOnClickListener(this);
        ViewUtils.setFeedbackEnabled(titleView, false);

        restartButton.setOnClickListener(this);
        ViewUtils.setFeedbackEnabled(restartButton, false);

        coverImage.setOnClickListener(this);
        ViewUtils.setFeedbackEnabled(coverImage, false);

        shareButton.setOnClickListener(this);
        ViewUtils.setFeedbackEnabled(shareButton, false);

        repeatButton.setToggleModel(new SpotifyToggleListener(this, 0));
        shuffleButton.setToggleModel(new ToggleFactoryAlt(this, 4));
        loopButton.setToggleModel(new SpotifyToggleListener(this, 1));
        syncButton.setToggleModel(new SettingsItem(12, this));
    }

    public void setPlayerPositionChangeListener(PlayerPositionListener listener) {
        positionListener = listener;
    }

    public void setSpotifyPlayerController(SearchTextProvider controller) {
        this.controller = controller;
    }

    /**
     * Returns at once when the id matches the loaded track. A blank id clears both tracks and
     * resets the model's position, startTime and playing flag, refreshing only if a track was
     * loaded. Otherwise the player connects if it is neither connected nor connecting, or else is
     * paused and sought to 0. Example: two calls with "abc" before the load finishes. The second
     * passes the first check, because currentTrack is still null, but stops at the pendingTrackId
     * check, so "abc" loads once.
     */
    public void setSpotifyTrackId(String trackId) {
        if (currentTrack != null && ObjectUtil.equals(currentTrack.trackId, trackId))
            return;
        if (playerModel.playing)
            playerModel.pause();

        if (StringUtils.isBlank(trackId)) {
            if (currentTrack != null) {
                currentTrack = null;
                if (playerModel.currentTrack != null) {
                    playerModel.pause();
                    playerModel.currentTrack = null;
                    playerModel.position = 0;
                    playerModel.startTime = 0;
                    playerModel.playing = false;
                }
                refresh();
            }
            return;
        }

        if (playerModel.appRemote == null && !playerModel.connecting)
            playerModel.connect();
        else {
            playerModel.pause();
            playerModel.seekTo(0);
        }
        if (pendingTrackId != null && !StringUtils.notEquals(pendingTrackId, trackId))
            return;
        pendingTrackId = trackId;
        // currentTrack is cleared before the asynchronous load, so the refresh below shows the
        // placeholder cover until the callback supplies the new track.
        currentTrack = null;
        ActionArgs helper = App.getDialogHelper(activity);
        ActionHandler callback = new ActionHandler(14, this);
        helper.loadTrack(trackId, new SearchResultCallback((Activity) helper.activity, callback, 1));
        refresh();
    }

    @Override
    public final boolean accepts(int id) {
        switch (id) {
            case R.id.spotifyRestart:
                playerModel.seekTo(0);
                refresh();
                return true;
            case R.id.spotifyTitle:
                if (currentTrack != null)
                    break;
                // without a track the title opens the search like the icon
            case R.id.spotifyIcon:
            case R.id.spotifyShare:
                if (controller != null)
                    App.dialogs.openSpotifySearch(activity, controller.getSearchText());
                break;
            default:
                return false;
        }
        return true;
    }

    public final void start() {
        TaskRunner4 progressTask = this.progressRunnable;
        Handler handler = this.handler;
        SpotifyController model = playerModel;
        TrackInfo track = currentTrack;
        BaseActivity activity = this.activity;
        String title, message;

        // With no track loaded, start only warns: when a load is pending and
        // ActionArgs.isAvailable() is false, a snackbar offers to open Spotify. Playback never
        // starts on this path.
        if (track == null) {
            if (pendingTrackId != null) {
                App.getDialogHelper(activity);
                boolean isReady = ActionArgs.isAvailable();
                if (!isReady) {
                    message = activity.getStringWithPlaceholder(R.string.msgInMediaProjection, R.string.spotifyPlayer);
                    title = activity.getString(R.string.openSpotify);
                    AppNavigator.showSnackbar(this, message, title, new ActionClickListener2(26, this));
                }
            }
            return;
        }

        AppNavigator dialogs = App.dialogs;
        // Without a network connection a confirm dialog is shown, but the start attempt continues
        // anyway.
        if (!App.sensorHelper.checkNetworkConnected(false))
            AppNavigator.showConfirmWithText(activity, activity.getStringWithPlaceholder(2131822280, R.string.spotifyPlayer), new ActionCallback(dialogs, activity));

        try {
            App.logger.info("start Spotify player");
            handler.removeCallbacks(progressTask);
            updateProgress();
            int pos = model.getPosition();
            // A position of 0 to 999 ms restarts from 0. Otherwise playback resumes only if at
            // least 1000 ms remain. Example: duration 180000 and position 179500 leave 500, so the
            // track restarts. A position of -1 with no track gives 0 - (-1) = 1, which also
            // restarts.
            if (pos < 0 || pos >= 1000) {
                int d = model.currentTrack != null ? model.currentTrack.durationMs : 0;
                // resume only if at least one second is left, otherwise start over
                if (d - pos >= 1000)
                    model.resume();
                else {
                    model.seekTo(0);
                    model.start();
                }
            } else {
                model.seekTo(0);
                model.start();
            }
            // Posted with no delay, so the progress task runs on the next main-loop pass. Any
            // exception in this block is only logged.
            handler.postDelayed(progressTask, 0);
        } catch (Exception e) {
            App.logger.warn(e, "Problems to start spotify");
        }
    }

    /**
     * The same code is used to register the result handler and to check results in onSearchResult.
     */
    public int getRequestCode() {
        return 1281;
    }
}
