/*
 * Embeds a video view together with its controls: source text, position and duration labels, a
 * seek bar, two marker bars for a start and end range, and toggle buttons. The constructor
 * registers with the host BaseActivity so that file-pick results for request code 1120 reach
 * onSearchResult, and onFinishInflate inflates the layout, wires the buttons and posts an init
 * task. setVideoSource updates the AudioSourceModel and calls prepareVideo, which loads the source
 * through restorePlayback and then syncs all widgets in refresh. start plays the video and posts
 * progressUpdater on the main-thread handler, while onPause stops playback and removes that task.
 * markStart and markEnd are shared by toggleMarkers, refresh and the marker bars.
 */
package de.bravitro.droid.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import de.ralribex.droid.widget.ButtonCC;
import de.bravitro.droid.R;

import java.io.File;

import net.protyposis.android.mediaplayer.VideoView;
import net.protyposis.android.mediaplayer.MediaPlayer;

import unnamed.ActionHandler;
import unnamed.ActivityResultHandler;
import unnamed.ViewResultHandler;
import unnamed.App;
import unnamed.AudioSourceModel;
import unnamed.BaseActivity;
import unnamed.VideoControlTask;
import unnamed.Dismissable;
import unnamed.MediaLookupCallback;
import unnamed.ObjectUtil;
import unnamed.AutoHideController;
import unnamed.PlayerPositionListener;
import unnamed.PositionFilter;
import unnamed.Refreshable;
import unnamed.RepeatingTask;
import unnamed.SeekBarListener;
import unnamed.SettingsItem;
import unnamed.SpeedFactor;
import unnamed.StoreFileHandler;
import unnamed.StringUtils;
import unnamed.TaskController;
import unnamed.TimeUtils;
import unnamed.ToggleFactoryAlt;
import unnamed.VideoControlClickListener;
import unnamed.VideoPlayerController;
import unnamed.VideoPlayerListener;
import unnamed.VideoToggleModel;
import unnamed.ViewActionHandler;
import unnamed.ViewUtils;

/**
 * A self-contained Control&Display for a media player.
 */
public class VideoPlayerCC extends RelativeLayout implements ViewResultHandler.Target, Refreshable, View.OnClickListener,
        PositionFilter,
        Dismissable {

    public static final int defaultPosition = 0;

    /**
     * Host activity, cast in the constructor; it also supplies strings and the pick dialog.
     */
    public final BaseActivity activity;

    public View controlsView;

    public ButtonCC optionButton;

    public VideoView videoView;

    public MediaPlayer mediaPlayer;

    /**
     * Bound to the main looper; it runs progressUpdater and the delayed init task.
     */
    public final Handler handler;

    public ButtonCC syncScrollButton;

    public TextView sourceText;

    public TextView positionText;

    public TextView durationText;

    public SeekBar positionSeekBar;

    public SeekBar startMarkSeekBar;

    public SeekBar endMarkSeekBar;

    /**
     * Describes the current video through sourceType, file, contentReference and cached existence
     * flags.
     */
    public final AudioSourceModel source;

    public boolean pendingStart;

    public ButtonCC loopButton;

    public View restartButton;

    public ButtonCC markButton;

    public ButtonCC speedButton;

    public View infoButton;

    public VideoPlayerController controller;

    /**
     * Created lazily by getMediaStoreLookup; its lastName stops loadSource from repeating a lookup
     * for the same name.
     */
    public TaskController mediaStoreLookup;

    public ViewActionHandler mediaStoreListener;

    public boolean hideVideoSelect;

    public PlayerPositionListener positionListener;

    /**
     * Shown each time start begins playback.
     */
    public AutoHideController playbackController;

    /**
     * Posted by start and removed by onPause and start, so at most one chain is posted through
     * these paths.
     */
    public final RepeatingTask progressUpdater;

    /**
     * Start mark position in ms, or null when unset; after the second toggle, markStart is never
     * greater than markEnd.
     */
    public Integer markStart;

    public Integer markEnd;

    public VideoPlayerCC(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast fails for any other host; registering here lets file-pick results reach
        // onSearchResult through getRequestCode.
        activity = (BaseActivity) context;
        activity.registerActivityResultHandler(new ViewResultHandler(this), getRequestCode());
        source = new AudioSourceModel(activity);
        handler = new Handler(
                Looper.getMainLooper());
        // Given this view, the RepeatingTask drives the periodic progress updates.
        progressUpdater = new RepeatingTask(3, this);
        // Default controller, replaced through setVideoPlayerController; several actions skip
        // their work when it is null.
        controller = new StoreFileHandler(21);
    }

    public static void loadSource(VideoPlayerCC videoPlayerCC) {
        // Clearing the cached flags makes the next exists or readable check look at the source
        // again.
        videoPlayerCC.source.cachedReadable = null;
        videoPlayerCC.source.cachedExists = null;
        String name = videoPlayerCC.source.getDisplayName();
        // Because of the short-circuit, the lookup is created only for a non-blank name, and it
        // starts only when that name differs from the last one looked up.
        if (StringUtils.isNotBlank(name)
                && !name.equals((videoPlayerCC.mediaStoreLookup = videoPlayerCC.getMediaStoreLookup()).lastName))
            videoPlayerCC.mediaStoreLookup.startTask(name, videoPlayerCC.getMediaStoreLookupListener());
    }

    private TaskController getMediaStoreLookup() {
        if (mediaStoreLookup == null)
            mediaStoreLookup = new TaskController(activity, 4);
        return mediaStoreLookup;
    }

    private MediaLookupCallback getMediaStoreLookupListener() {
        if (mediaStoreListener == null)
            mediaStoreListener = new ViewActionHandler(20, this);
        return mediaStoreListener;
    }

    @Override
    public final void refresh() {
        if (source.exists()) {
            sourceText.setText(source.getDisplayName());
            videoView.setVisibility(View.VISIBLE);
            // A freshly loaded video at position zero is moved to the start mark if one is set,
            // otherwise to 1 ms.
            if (videoView.getCurrentPosition() == 0) {
                if (markStart != null)
                    seekTo(markStart.intValue());
                else
                    seekTo(1);
            }
        } else {
            // Without a source, the controls are forced visible so the user can still pick a file.
            controlsView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            sourceText.setText("");
        }
        infoButton.setVisibility(hideVideoSelect ? View.GONE : View.VISIBLE);
        markButton.refresh();
        optionButton.refresh();
        loopButton.refresh();
        // Restart is enabled only once playback is past the 1 ms that reset seeks to.
        restartButton.setEnabled(!source.exists() || videoView.getCurrentPosition() <= 1 ? false : true);
        speedButton.refresh();
        if (markStart != null) {
            startMarkSeekBar.setVisibility(View.VISIBLE);
            startMarkSeekBar.setProgress(markStart.intValue());
        } else
            startMarkSeekBar.setVisibility(View.GONE);
        if (markEnd != null) {
            endMarkSeekBar.setVisibility(View.VISIBLE);
            endMarkSeekBar.setProgress(markEnd.intValue());
        } else
            endMarkSeekBar.setVisibility(View.GONE);
        updateDuration();
        updateProgress();
    }

    @Override
    public final boolean accepts(int id) {
        // Returns true for each id handled here; any other id returns false, leaving it to other
        // handlers.
        switch (id) {
        case R.id.menu_set_range:
            toggleMarkers();
            return true;
        case R.id.menu_reset:
            seekTo(1);
            return true;
        case R.id.menu_pick_file:
            if (controller != null)
                App.dialogs.pickVideo(activity, controller.getSearchText());
            return true;
        case R.id.source_text:
            // Tapping the source text with no video opens the picker through the same path as
            // menu_pick_file.
            if (!source.exists())
                return accepts(R.id.menu_pick_file);
            return true;
        default:
            break;
        }
        return false;
    }

    public final boolean onSearchResult(int requestCode, int resultCode, Intent data) {
        if (getRequestCode() == requestCode) {
            // The search text is kept even when no media was chosen, so the next pick starts
            // from it.
            if (data != null && resultCode == Activity.RESULT_OK) {
                String lastSearchText = data.getExtras().getString("lastSearchText");
                if (lastSearchText != null) {
                    if (controller != null)
                        controller.onLastSearchText(lastSearchText);
                }
                String selectedMedia = data.getExtras().getString("selectedMedia");
                if (selectedMedia != null)
                    setVideoSource(selectedMedia);
            }
        }
        // Always returns false, even after handling its own request code.
        return false;
    }

    public final void toggleMarkers() {
        // Cycles through three states: no marks, then a start mark, then both marks, then no
        // marks. For example, start set at 8000 and end pressed at 3000 are swapped to 3000 and
        // 8000.
        if (markStart == null && markEnd == null) {
            markStart = Integer.valueOf(videoView.getCurrentPosition());
            startMarkSeekBar.setVisibility(View.VISIBLE);
            startMarkSeekBar.setProgress(markStart.intValue());
        } else if (markStart != null && markEnd == null) {
            markEnd = Integer.valueOf(videoView.getCurrentPosition());
            endMarkSeekBar.setVisibility(View.VISIBLE);
            endMarkSeekBar.setProgress(markEnd.intValue());
            if (markStart.intValue() > markEnd.intValue()) {
                Integer start = markStart;
                markStart = markEnd;
                markEnd = start;
                startMarkSeekBar.setProgress(markStart.intValue());
                endMarkSeekBar.setProgress(markEnd.intValue());
            }
        } else {
            startMarkSeekBar.setVisibility(View.GONE);
            endMarkSeekBar.setVisibility(View.GONE);
            markStart = null;
            markEnd = null;
        }
    }

    public final void prepareVideo() {
        if (source == null) {
            // stop and release the underlying player
            VideoView videoView = this.videoView;
            videoView.stopPlayback();
            this.videoView.clearAnimation();
            this.videoView.setVideoURI(null);
            if (source != null) {
                source.file = null;
                source.contentReference = null;
                source.cachedReadable = null;
                source.cachedExists = null;
                source.sourceType = 4;
            }
        } else {
            // An existing source is loaded at once; a resolved source whose file is missing shows
            // a snackbar offering to select another.
            if (source.exists())
                restorePlayback();
            else if (source.isResolved()) {
                App.logger.debug("prepareVideo: not found");
                String videoUri = source.getDisplayName();
                // The click listener is built with variant 0 on Android 13 and later, and with
                // variant 1 otherwise.
                VideoControlClickListener videoControlClickListener = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? new VideoControlClickListener(this, 0)
                        : new VideoControlClickListener(this, 1);
                String text = App.getStringWithPlaceholders(R.string.something_not_found,
                        App.getString(R.string.video), videoUri);
                String btnText = activity.getString(R.string.select);
                App.dialogs.showSnackbar(sourceText, text, btnText, videoControlClickListener);
            }
            // Runs on both paths, so the widgets match the source state.
            refresh();
        }
    }

    @Override
    public final void onResume() {
        // On resume the source is loaded again, keeping the stored speed.
        if (source.exists())
            restorePlayback();
    }

    @Override
    public final void onPause() {
            // stop and release the underlying player
            VideoView videoView = this.videoView;
            videoView.stopPlayback();
            handler.removeCallbacks(progressUpdater);
            updateProgress();
            refresh();
    }

    /**
     * Maps the player speed to the matching SpeedFactor by exact float equality; a speed that is
     * not one of the listed factors falls back to x1.
     */
    public SpeedFactor getPlaybackSpeed() {
        SpeedFactor ret = SpeedFactor.x1;
        if (videoView != null) {
            Float speed = videoView.getPlaybackSpeed();
            for (SpeedFactor sf : SpeedFactor.values())
                if (Float.valueOf(sf.factor).equals(speed)) {
                    ret = sf;
                    break;
                }
        }
        return ret;
    }

    public int getRequestCode() {
        // Used both when registering the result handler and when filtering results in
        // onSearchResult.
        return 1120;
    }

    public VideoPlayerController getVideoPlayerController() {
        return controller;
    }

    public int getVideoPlayerControlsHeight() {
        // Before layout the height is 0, so twice the icon size in pixels is used instead.
        return controlsView.getHeight() != 0 ? controlsView.getHeight()
                : App.settingsStore.dimenToPx(R.dimen.IconSize) * 2;
    }

    public String getVideoSource() {
        return source.getPath();
    }

    public final void restorePlayback() {
        // Nothing is loaded when there is no controller or the source does not exist.
        if (controller != null) {
            float speed;
            if (source.exists()) {
                // Speed is read before the source is set again and reapplied afterwards only when
                // positive.
                speed = videoView.getPlaybackSpeed();
                // Types 3 and 1 load from the content reference as a URI, type 2 from the file
                // path (an empty path when file is null), and any other type only logs a warning.
                if (source.sourceType == 3 || source.sourceType == 1)
                    videoView.setVideoURI(AudioSourceModel.parseUri(source.contentReference));
                else if (source.sourceType == 2) {
                    VideoView videoView = this.videoView;
                    File file = source.file;
                    String absolutePath;
                    if (file != null)
                        absolutePath = file.getAbsolutePath();
                    else
                        absolutePath = "";
                    videoView.setVideoPath(absolutePath);
                } else
                    App.logger.warn("Video source not prepared");
                if (speed > 0.0f)
                    videoView.setPlaybackSpeed(speed);
            }
        }
    }

    public final void seekTo(int progress) {
        if (videoView != null) {
            // The position label and seek bar update at once instead of waiting for the next
            // progress tick.
            videoView.seekTo(progress);
            updateProgress();
        }
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onClick(View v) {
        // Button ids equal the menu ids, for example restartButton is menu_reset, so clicks run
        // the same actions as the menu.
        accepts(v.getId());
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();
        // The layout is inflated into this view, so findViewById below searches its own children.
        layoutInflater.inflate(R.layout.video_player, this);
        videoView = findViewById(R.id.vvVideoView);
        // A separate VideoPlayerListener instance handles the prepared event and the completion
        // event.
        videoView.setOnPreparedListener(new VideoPlayerListener(this));
        videoView.setOnCompletionListener(new VideoPlayerListener(this));
        sourceText = findViewById(R.id.source_text);
        positionText = findViewById(R.id.positionText);
        durationText = findViewById(R.id.durationText);
        startMarkSeekBar = findViewById(R.id.pbStartSeekBar);
        endMarkSeekBar = findViewById(R.id.pbEndSeekBar);
        positionSeekBar = findViewById(R.id.pbSeekBar);
        // Marker bars stay hidden until toggleMarkers or refresh sets a mark.
        startMarkSeekBar.setVisibility(View.GONE);
        endMarkSeekBar.setVisibility(View.GONE);
        positionSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 3));
        controlsView = findViewById(R.id.controls_layout);
        restartButton = findViewById(R.id.menu_reset);
        markButton = findViewById(R.id.menu_set_range);
        infoButton = findViewById(R.id.menu_pick_file);
        speedButton = findViewById(R.id.menu_speed);
        optionButton = findViewById(R.id.menuSettings);
        syncScrollButton = findViewById(R.id.menu_sync_scroll);
        setSyncWithScrollerVisible(false);
        restartButton.setOnClickListener(this);
        // Click feedback is turned off for the restart button and the pick-file button.
        ViewUtils.setFeedbackEnabled(restartButton, false);
        markButton.setToggleModel(new VideoToggleModel(this, 0));
        infoButton.setOnClickListener(this);
        ViewUtils.setFeedbackEnabled(infoButton, false);
        speedButton.setToggleModel(new ToggleFactoryAlt(this, 5));
        optionButton.setToggleModel(new VideoToggleModel(this, 1));
        syncScrollButton.setToggleModel(new SettingsItem(20, this));
        loopButton = findViewById(R.id.menuLoop);
        loopButton.setToggleModel(new ActionHandler(22, this));
        Runnable initRunnable = new VideoControlTask(this, 0);
        // The init task runs on the main thread 100 ms after inflation.
        handler.postDelayed(initRunnable, 100L);
    }

    public final void updateProgress() {
        // A null seek bar means the layout is not inflated yet, so the update is skipped.
        if (positionSeekBar != null) {
            int progress = videoView.getCurrentPosition();
            String posText = TimeUtils.formatDuration(progress);
            positionText.setText(posText);
            if (positionSeekBar != null)
                positionSeekBar.setProgress(progress);
        }
    }

    public final void updateDuration() {
        int duration = videoView.getDuration();
        // A negative duration clears the label and leaves the bar maximums unchanged.
        if (duration < 0) {
            durationText.setText("");
        } else {
            // All three bars share the same maximum, so marks line up with the position bar.
            positionSeekBar.setMax(duration);
            startMarkSeekBar.setMax(duration);
            endMarkSeekBar.setMax(duration);
            // The shown duration is scaled by playback speed: at a factor of 2, 60000 ms is shown
            // as 30000 ms.
            int correction = (int) (duration / getPlaybackSpeed().factor);
            String durText = TimeUtils.formatDuration(correction);
            durationText.setText(durText);
        }
    }

    public void setHideVideoSelect(boolean hideVideoSelect) {
        this.hideVideoSelect = hideVideoSelect;
    }

    public void setPlayerPositionChangeListener(PlayerPositionListener positionListener) {
        this.positionListener = positionListener;
    }

    public void setSyncWithScrollerVisible(boolean visible) {
        if (syncScrollButton != null)
            syncScrollButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setVideoPlayerController(VideoPlayerController controller) {
        this.controller = controller;
    }

    public void setVideoSource(String path) {
        boolean refresh;
        String curPath;
        // The current path comes from the file for type 2 and from the content reference
        // otherwise; an equal path changes nothing.
        if (source.sourceType == 2) {
            File file = source.file;
            if (file != null)
                curPath = file.getAbsolutePath();
            else
                curPath = "";
        } else
            curPath = source.contentReference;
            refresh = ObjectUtil.isEqual(curPath, path);
        if (!refresh) {
            if (StringUtils.isNotBlank(path)) {
                source.setContentReference(path);
                // A resolved source that exists is reported to the controller before it is
                // prepared.
                if (source.isResolved()) {
                    if (source.exists())
                        controller.onVideoSourceSelected(source.getPath());
                    prepareVideo();
                } else {
                    prepareVideo();
                    refresh();
                }
            } else if (source.isResolved()) {
                source.file = null;
                source.contentReference = null;
                source.cachedReadable = null;
                source.cachedExists = null;
                source.sourceType = 4;
                refresh();
            }
        }
    }

    public final void start() {
        // Does nothing when the source does not exist.
        if (source.exists())
            try {
                playbackController.show();
                // Removing the task before posting it again keeps a repeated start from running
                // two progress chains.
                handler.removeCallbacks(progressUpdater);
                updateProgress();
                int currentPos = videoView.getCurrentPosition();
                App.logger.debug("start: currentPos: " + currentPos);
                if (currentPos > 0) {
                    int remained = videoView.getDuration() - currentPos;
                    // Playback near the end restarts from the beginning: with a duration of 60000
                    // and a position of 59500, 500 ms remain, so it seeks to 1.
                    if (remained < 1000)
                        seekTo(1);
                }
                videoView.start();
                handler.postDelayed(progressUpdater, 0L);
            } catch (Exception e) {
                // Any failure during start is logged and not rethrown.
                App.logger.logException(e, "Problems to start video");
            }
    }

}
