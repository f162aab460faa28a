/*
 * Provides a compound audio player view that inflates its own layout, binds a title, time texts, a
 * position seek bar, two loop-mark seek bars and toggle buttons, and drives a MediaPlayerWrapper
 * created in the constructor. The hosting context must be a BaseActivity, with which it registers
 * a result handler under getRequestCode, so a chosen media file comes back through onSearchResult
 * and then setAudioSource. Clicks arrive at onClick and are routed by view id through accepts.
 * setAudioSource leads to onPlayClicked and prepareAndPlay, which open the source and start
 * asynchronous preparation. The position reaches the UI through updateProgress, driven by
 * updateRunnable on a main-looper Handler that start schedules and onPause removes, while refresh
 * rebuilds the visible state from audioSourceModel, the loop marks and the wrapper.
 */
package de.bravitro.droid.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import de.ralribex.droid.widget.ButtonCC;
import de.bravitro.droid.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import unnamed.ActionClickListener3;
import unnamed.ActionDispatcher2;
import unnamed.ActivityIntentLauncher;
import unnamed.ActivityLauncher;
import unnamed.Adapter2;
import unnamed.App;
import unnamed.AppNavigator;
import unnamed.AudioBridge;
import unnamed.AudioSearchCallback;
import unnamed.AudioSourceModel;
import unnamed.BaseActivity;
import unnamed.ChordFilter;
import unnamed.ChordLyricsAdapter;
import unnamed.ClickHandler;
import unnamed.DialogUtil;
import unnamed.Dismissable;
import unnamed.MediaLookupCallback;
import unnamed.MediaPlayerWrapper;
import unnamed.MessageType;
import unnamed.DialogUtil;
import unnamed.ObjectUtil;
import unnamed.PlayerPositionListener;
import unnamed.PlayerToggle;
import unnamed.PositionFilter;
import unnamed.Refreshable;
import unnamed.SeekBarListener;
import unnamed.SpeedFactor;
import unnamed.StringUtils;
import unnamed.TaskController;
import unnamed.TaskRunner4;
import unnamed.TimeUtils;
import unnamed.ToggleFactoryAlt;
import unnamed.ViewUtils;
import unnamed.ActivityResultHandler;
import unnamed.ViewResultHandler;

/**
 * Lifecycle callbacks come in through onResume, onPause and onDestroy, and onDestroy does nothing;
 * the title, restart and library views report their clicks through the OnClickListener role.
 */
public class AudioPlayerCC extends LinearLayout implements ViewResultHandler.Target, Refreshable, View.OnClickListener, PositionFilter, Dismissable {

    /**
     * Used by the restart action and as the seek position for every newly prepared source; start
     * also falls back to it when playback sits near the end.
     */
    public static final int DEFAULT_POSITION = 0;

    public final BaseActivity activity;
    /**
     * Set from outside through setPlayerPositionChangeListener.
     */
    public PlayerPositionListener playerPositionListener;

    public TextView titleText;
    public TextView positionText;
    public TextView durationText;
    public SeekBar positionSeekBar;
    public SeekBar startMarkSeekBar;
    public SeekBar endMarkSeekBar;
    public View restartButton;
    public View audioSelectView;
    public ButtonCC syncButton;
    /** The sync toggle's state: a loop jump back to the start mark is reported to the position listener. */
    public boolean pendingUpdate;
    public ButtonCC repeatButton;
    public ButtonCC speedButton;
    public ButtonCC loopButton;
    public ButtonCC markButton;
    /**
     * Loop marks in the units of player.getPosition, where null means unset; toggleLoopMarks keeps
     * startMark no larger than endMark once both are set, and refresh shows each mark's seek bar
     * only while that mark is non-null.
     */
    public Integer startMark;
    public Integer endMark;
    /**
     * Read only by refresh; the setters do not refresh, so a change becomes visible on the next
     * refresh.
     */
    public boolean hideAudioSelect;
    public boolean hidePlaybackSpeed;
    /**
     * Starts as an AudioBridge and can be replaced or set to null through
     * setAudioPlayerController; while it is null, prepareAndPlay does nothing and the library
     * button launches nothing.
     */
    public AudioSearchCallback audioPlayerController;
    /**
     * Created lazily by getMediaStoreLookup and then reused, so its lastName carries over from one
     * lookup to the next.
     */
    public TaskController mediaStoreLookup;
    public ChordLyricsAdapter mediaStoreLookupListener;
    public final AudioSourceModel audioSourceModel;
    /**
     * Bound to the main looper, so the posted updateRunnable changes views on the UI thread.
     */
    public final Handler handler;
    public final TaskRunner4 updateRunnable;

    public final MediaPlayerWrapper player;

    public AudioPlayerCC(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast means this view can only be inflated inside a BaseActivity; any other context
        // throws ClassCastException.
        activity = (BaseActivity) context;
        // The same code is checked in onSearchResult, so a result only reaches this view if both
        // use getRequestCode.
        activity.registerActivityResultHandler(new ViewResultHandler(this), getRequestCode());
        audioSourceModel = new AudioSourceModel(activity);
        handler = new Handler(Looper.getMainLooper());
        updateRunnable= new TaskRunner4(0, this);
        audioPlayerController = new AudioBridge(4);
        player = new MediaPlayerWrapper(context);
        player.errorListener = new Adapter2(5, this);
    }

    /**
     * Clears the model's cached readable and exists flags so that later checks evaluate the source
     * again, then starts a search by display name. A blank name starts nothing, and a name equal
     * to the controller's lastName is not searched again. The controller and its listener are
     * created on first use and kept.
     */
    public static void lookupMediaStore(AudioPlayerCC audioPlayer) {
        AudioSourceModel audioSourceModel = audioPlayer.audioSourceModel;
        audioSourceModel.cachedReadable = null;
        audioSourceModel.cachedExists = null;
        String audioTitle = audioSourceModel.getDisplayName();
        if (StringUtils.isNotBlank(audioTitle)) {
            audioPlayer.mediaStoreLookup = audioPlayer.getMediaStoreLookup();
            if (!audioTitle.equals(audioPlayer.mediaStoreLookup.lastName)) {
                audioPlayer.mediaStoreLookup.startTask(audioTitle, audioPlayer.getMediaStoreLookupListener());
            }
        }
    }

    private TaskController getMediaStoreLookup() {
        if (mediaStoreLookup == null) {
            mediaStoreLookup = new TaskController(activity, 1);
        }
        return mediaStoreLookup;
    }

    private MediaLookupCallback getMediaStoreLookupListener() {
        if (mediaStoreLookupListener == null) {
            mediaStoreLookupListener = new ChordLyricsAdapter(6, this);
        }
        return mediaStoreLookupListener;
    }

    @Override
    public final void refresh() {
        // The title shows the display name only for an existing source; an unresolved or missing
        // source leaves it empty.
        boolean mediaSelected = audioSourceModel.exists();
        if (mediaSelected) {
            titleText.setText(audioSourceModel.getDisplayName());
        } else {
            titleText.setText("");
        }
        audioSelectView.setVisibility(hideAudioSelect ? GONE : VISIBLE);

        if (hidePlaybackSpeed) {
            speedButton.setVisibility(GONE);
        } else {
            speedButton.setVisibility(VISIBLE);
            speedButton.refresh();
        }
        markButton.refresh();
        loopButton.refresh();
        repeatButton.refresh();
        if (startMark != null) {
            startMarkSeekBar.setVisibility(VISIBLE);
            startMarkSeekBar.setProgress(startMark);
        } else {
            startMarkSeekBar.setVisibility(GONE);
        }
        if (endMark != null) {
            endMarkSeekBar.setVisibility(VISIBLE);
            endMarkSeekBar.setProgress(endMark);
        } else {
            endMarkSeekBar.setVisibility(GONE);
        }
        // Duration is updated before progress so the seek bar maximum is already set when its
        // progress is applied.
        updateDuration();
        updateProgress();
    }

    @Override
    public final boolean accepts(int type) {
        switch (type) {
            case R.id.playerMarkButton:
                toggleLoopMarks();
                return true;
            case R.id.playerRestartButton:
                seekTo(DEFAULT_POSITION);
                return true;
            case R.id.fileViewLibraryButton:
                if (audioPlayerController != null) {
                    // The controller's last search text is passed to the launcher, which runs
                    // through runWithPermission.
                    String lastSearchText = audioPlayerController.getSearchText();
                    ActivityLauncher.runWithPermission(activity, new ActivityIntentLauncher(activity, lastSearchText, 1));
                }
                break;
            case R.id.playerTitleText:
                if (audioSourceModel.exists()) {
                    break;
                }
                // without a source the title opens the audio selection
                return accepts(R.id.fileViewLibraryButton);
            default:
                return false;
        }
        return true;
    }

    /**
     * Handles only results that carry getRequestCode and non-null data, and ignores any result
     * code other than RESULT_OK. The search text is forwarded before the selected path is applied,
     * and the method returns false in every case.
     */
    public final boolean onSearchResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == getRequestCode() && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                String lastSearchText = data.getExtras().getString("lastSearchText");
                if (lastSearchText != null && audioPlayerController != null) {
                    audioPlayerController.onLastSearchText(lastSearchText);
                }
                String mediaFilePath = data.getExtras().getString("selectedMedia");
                if (mediaFilePath != null) {
                    setAudioSource(mediaFilePath);
                }
            }
        }
        return false;
    }

    /**
     * Steps through three states on each call: with no marks it sets startMark to the current
     * position, with only startMark it sets endMark, and otherwise it clears both.
     */
    public final void toggleLoopMarks() {
        if (startMark == null && endMark == null) {
            startMark = player.getPosition();
            startMarkSeekBar.setVisibility(VISIBLE);
            startMarkSeekBar.setProgress(startMark);
        } else if (startMark != null && endMark == null) {
            endMark = player.getPosition();
            endMarkSeekBar.setVisibility(VISIBLE);
            endMarkSeekBar.setProgress(endMark);
            // Example: startMark 5000 and endMark 2000 are swapped to 2000 and 5000, and both bars
            // are updated to the swapped values.
            if (startMark > endMark) {
                // ensure the second is larger than the first
                Integer tmp = startMark;
                startMark = endMark;
                endMark = tmp;
                startMarkSeekBar.setProgress(startMark);
                endMarkSeekBar.setProgress(endMark);
            }
        } else {
            // remove points
            startMarkSeekBar.setVisibility(GONE);
            endMarkSeekBar.setVisibility(GONE);
            // Reached when both marks are set and also when only endMark is set; in either case
            // both marks end up null.
            startMark = null;
            endMark = null;
        }
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onClick(View v) {
        accepts(v.getId());
    }

    public final boolean isPrepared() {
        // Returns true only while the wrapper reports playing, so a player that is prepared but
        // paused gives false.
        return this.player != null && this.player.isPlaying();
    }

    @Override
    public final void onResume() {
        // On resume, playback is prepared again whenever a source is set; a source
        // that is already loaded is left as is.
        if (audioSourceModel.exists()) {
            // prepareAndPlay skips a path equal to the wrapper's currentSource, which is how an
            // already loaded source stays untouched.
            prepareAndPlay();
        }
    }

    @Override
    public final void onPause() {
        // The player is released first, then removeCallbacks ends the update loop, and only then
        // are the final position and state drawn.
        player.releasePlayer();
        handler.removeCallbacks(updateRunnable);
        updateProgress();
        refresh();
    }

    public String getAudioSource() {
        return audioSourceModel.getPath();
    }

    public SpeedFactor getPlaybackSpeed() {
        SpeedFactor speedFactor;
        // Falls back to x1 when no wrapper or speed factor is present, so callers such as
        // updateDuration always get a factor.
        if (player!=null && player.speedFactor!=null) {
            speedFactor = player.speedFactor;
        }
        else {
            speedFactor = SpeedFactor.x1;
        }
        return speedFactor;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        ((Activity) getContext()).getLayoutInflater().inflate(R.layout.audio_player_cc, this);

        // define view references
        titleText = findViewById(R.id.playerTitleText);
        positionText = findViewById(R.id.playerPositionText);
        durationText = findViewById(R.id.playerDurationText);
        startMarkSeekBar = findViewById(R.id.playerStartMarkSeekBar);
        endMarkSeekBar = findViewById(R.id.playerEndMarkSeekBar);
        positionSeekBar = findViewById(R.id.playerPositionSeekBar);
        markButton = findViewById(R.id.playerMarkButton);
        restartButton = findViewById(R.id.playerRestartButton);
        audioSelectView = findViewById(R.id.fileViewLibraryButton);
        repeatButton = findViewById(R.id.playerRepeatButton);
        loopButton = findViewById(R.id.playerLoopButton);
        syncButton = findViewById(R.id.playerSyncButton);
        // The sync toggle stays hidden until a host calls setSyncWithScrollerVisible(true).
        setSyncWithScrollerVisible(false);

        // The mark bars start hidden; toggleLoopMarks or refresh shows them once marks exist.
        startMarkSeekBar.setVisibility(GONE);
        endMarkSeekBar.setVisibility(GONE);

        // define view listeners
        positionSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 0));
        // The title, restart and library views share this view as their click listener, and
        // onClick dispatches them by id through accepts.
        titleText.setOnClickListener(this);
        ViewUtils.setFeedbackEnabled(titleText, false);
        restartButton.setOnClickListener(this);
        ViewUtils.setFeedbackEnabled(restartButton, false);
        markButton.setToggleModel(new PlayerToggle(this, 0));
        // refresh dereferences this and the other bound views, so it must not run before
        // onFinishInflate has finished.
        speedButton = findViewById(R.id.playerSpeedButton);
        speedButton.setToggleModel(new ActionDispatcher2(2, this));
        audioSelectView.setOnClickListener(this);
        ViewUtils.setFeedbackEnabled(audioSelectView, false);
        repeatButton.setToggleModel(new ToggleFactoryAlt(this, 0));
        loopButton.setToggleModel(new PlayerToggle(this, 1));
        syncButton.setToggleModel(new ChordFilter(5, this));
    }

    public final void seekTo(int seekTo) {
        App.logger.debug("seekTo called with " + seekTo);
        // The target is stored even when no MediaPlayer exists yet, but only an existing
        // MediaPlayer is actually moved.
        player.seekPosition = seekTo;
        MediaPlayer mediaPlayer = player.mediaPlayer;
        if (mediaPlayer != null) {
            // The wrapper's state becomes 6 only when the player is playing; listeners are
            // notified after the seek either way.
            if (mediaPlayer.isPlaying()) {
                player.state = 6;
            }
            player.beforePlaybackChange();
            player.mediaPlayer.seekTo(seekTo);
            player.notifyStateChanged();
        }
    }

    public final void updateDuration() {
        int duration = player.getDuration();
        // A negative duration blanks the text and leaves the seek bar maxima as they were.
        if (duration < 0) {
            durationText.setText("");
        } else {
            // All three bars use the raw media duration as their maximum, so mark and position
            // values share one scale.
            positionSeekBar.setMax(duration);
            startMarkSeekBar.setMax(duration);
            endMarkSeekBar.setMax(duration);
            // Only the displayed time is scaled by the speed: a duration of 120000 at factor 2 is
            // shown as formatDuration(60000).
            duration /= getPlaybackSpeed().factor;
            durationText.setText(TimeUtils.formatDuration(duration));
        }
    }

    public void setAudioPlayerController(AudioSearchCallback controller) {
        this.audioPlayerController = controller;
    }

    public int getRequestCode() {
        // Used both when registering the result handler and when matching results, so the two
        // values always agree.
        return 1030;
    }

    public void setAudioSource(String sourcePath) {
        try {
            if (StringUtils.isNotBlank(sourcePath)) {
                boolean skipSource;
                // A file source is compared by its absolute path and any other type by its content
                // reference; an equal path counts as the same source and is not reloaded.
                if (audioSourceModel.sourceType == 2) {
                    File audioFile = audioSourceModel.file;
                    String audioSource = audioFile != null ? audioFile.getAbsolutePath() : "";
                    skipSource = ObjectUtil.equals(audioSource, sourcePath);
                } else {
                    skipSource = ObjectUtil.equals(audioSourceModel.contentReference, sourcePath);
                }
                if (!skipSource) {
                    // A new source releases the current player, so even a path that does not
                    // resolve stops the old playback.
                    audioSourceModel.setContentReference(sourcePath);
                    player.releasePlayer();
                    if (audioSourceModel.isResolved()) {
                        if (audioSourceModel.exists()) {
                            audioPlayerController.onAudioSourceSelected(audioSourceModel.getPath());
                        }
                        // onPlayClicked also runs when the file is missing, so the user gets the
                        // snackbar offering a correction.
                        onPlayClicked();
                    } else {
                        refresh();
                    }
                } else if (player.state == 1 && StringUtils.isNotBlank(sourcePath)) {
                    App.logger.debug("playbackStateCompat.STATE_STOPPED");
                    prepareAndPlay();
                }
            } else if (audioSourceModel.isResolved()) {
                audioSourceModel.file = null;
                audioSourceModel.contentReference = null;
                audioSourceModel.cachedReadable = null;
                audioSourceModel.cachedExists = null;
                audioSourceModel.sourceType = 4;
                refresh();
            }
        } catch (SecurityException e) {
            String msg = App.concatResourceString(": ", R.string.txt_AccessAudioFile, R.string.txt_MaybeSettingsProblem);
            DialogUtil.show(activity, msg, false, MessageType.Info);
            App.logger.warn(e, "No permission AudioSource: " + sourcePath);
        } catch (Exception e) {
            App.logger.error(e, "Error set AudioSource: " + sourcePath);
        }
    }

    public void setHideAudioSelect(boolean hide) {
        hideAudioSelect = hide;
    }

    public void setHidePlaybackSpeed(boolean hide) {
        hidePlaybackSpeed = hide;
    }

    public void setPlayerPositionChangeListener(
            PlayerPositionListener playerPositionListener) {
        this.playerPositionListener = playerPositionListener;
    }

    public void setSyncWithScrollerVisible(boolean visible) {
        if (syncButton != null) {
            syncButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Plays an existing source, or for a resolved but missing source shows a snackbar with a
     * correction action. refresh runs on every path past the null check, including a source that
     * is neither resolved nor existing.
     */
    public final void onPlayClicked() {
        if (audioSourceModel == null) {
            return;
        }
        if (audioSourceModel.exists()) {
            prepareAndPlay();
        } else if (audioSourceModel.isResolved()) {
            App.logger.debug("prepareAudio: not found");
            String missingAudioSourcePath = audioSourceModel.getDisplayName();
            View.OnClickListener clickListener;
            // From Android 13 on, the snackbar action is built with the missing path, while older
            // versions use a ClickHandler.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                clickListener = new ActionClickListener3(0, this, missingAudioSourcePath);
            } else {
                clickListener = new ClickHandler(1, this);
            }
            String missingAudioSourceText = App.getStringWithPlaceholders(
                    R.string.txt_MissingSoundFile, App.getString(R.string.txt_Title), missingAudioSourcePath);
            String correct = activity.getString(R.string.btn_CorrectMissingSoundFile);
            AppNavigator.showSnackbar(titleText, missingAudioSourceText, correct, clickListener);
        }
        refresh();
    }

    /**
     * Does nothing without a controller or when the wrapper already holds this path. Otherwise it
     * requests audio focus, resets the seek position, releases old resources, opens the source as
     * a descriptor and starts asynchronous preparation, sending I/O failures to the error
     * listener.
     */
    public final void prepareAndPlay() {
        if (this.audioPlayerController != null) {
            String sourcePath = audioSourceModel.getPath();
            boolean sameSource = ObjectUtil.equals(player.currentSource, sourcePath);
            if (!sameSource) {
                App.logger.debug("prepare");
                player.finished = false;
                player.preparing = true;
                App.logger.debug("tryToGetAudioFocus");
                // A granted focus request sets audioFocus to 2, and any other answer sets it to 0.
                if (player.audioManager.requestAudioFocus(player, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    player.audioFocus = 2;
                } else {
                    player.audioFocus = 0;
                }
                player.beforePlaybackChange();
                // Every new source starts from DEFAULT_POSITION, and currentSource is recorded
                // before the file is opened.
                player.seekPosition = DEFAULT_POSITION;
                player.currentSource = sourcePath;
                if (player.state == 2 && sameSource && player.mediaPlayer != null) {
                    player.configAndStart();
                    return;
                }
                player.state = 1;
                player.releaseResources(false);
                try {
                    player.createMediaPlayerIfNeeded();
                    player.state = 6;
                    player.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    FileDescriptor fileDescriptor;
                    Closeable descriptorOwner;
                    if (sourcePath != null && sourcePath.startsWith("content://media/")) {
                        Uri uri = AudioSourceModel.parseUri(sourcePath);
                        ParcelFileDescriptor parcelDescriptor = player.context.getContentResolver().openFileDescriptor(uri, "r");
                        descriptorOwner = parcelDescriptor;
                        fileDescriptor = parcelDescriptor.getFileDescriptor();
                    } else {
                        FileInputStream inputStream = new FileInputStream(sourcePath);
                        descriptorOwner = inputStream;
                        fileDescriptor = inputStream.getFD();
                    }
                    // The descriptor's owner is closed once setDataSource returns, whether it
                    // succeeded or threw.
                    try {
                        player.mediaPlayer.setDataSource(fileDescriptor);
                    } finally {
                        descriptorOwner.close();
                    }
                    // prepareAsync returns before preparation completes, so preparing is cleared
                    // here while the wrapper finishes in the background.
                    player.mediaPlayer.prepareAsync();
                    App.logger.debug("call prepareAsync");
                    player.notifyStateChanged();
                    player.preparing = false;
                } catch (IOException e) {
                    App.logger.error(e, "Exception playing song");
                    Adapter2 errorListener = player.errorListener;
                    if (errorListener != null) {
                        errorListener.playError(e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Returns without action when no source exists. removeCallbacks runs before the new post so
     * only one update loop is scheduled at a time.
     */
    public final void start() {
        if (!audioSourceModel.exists()) {
            return;
        }
        try {
            handler.removeCallbacks(updateRunnable);
            updateProgress();
            // Example: with duration 180000 and position 179500 the remaining 500 is below 1000,
            // so playback starts again from DEFAULT_POSITION.
            if (player.getPosition() > 0 && (player.getDuration() - player.getPosition()) < 1000) {
                player.seekPosition = DEFAULT_POSITION;
            }
            player.start();
            // A delay of 0 runs the first update on the next pass of the main loop.
            handler.postDelayed(updateRunnable, 0);
        } catch (Exception e) {
            App.logger.error(e, "Problems to start audio");
        }
    }

    public final void updateProgress() {
        // The text and the seek bar both use the position exactly as the wrapper reports it.
        String timeString = TimeUtils.formatDuration(player.getPosition());
        positionText.setText(timeString);
        positionSeekBar.setProgress(player.getPosition());
    }
}
