/*
 * Drives a song screen's video player together with a resizable handlebar. updateSource() takes
 * the video source from the current song. refresh() shows the player only when video is enabled in
 * the songbook and visibility was requested. setPlayerVisible() and release() save and restore the
 * handlebar height under a key built from the handlebar's anchor tag. loadVideo() records a new
 * source as a song property rather than on the player.
 */
package unnamed;

import de.ralribex.chords.song.model.PlayerType;
import de.ralribex.droid.widget.Handlebar;
import de.bravitro.droid.song.SongActivity;
import de.bravitro.droid.video.VideoPlayerCC;

import java.util.ArrayList;

import net.protyposis.android.mediaplayer.VideoView;

public final class SongVideoController implements PositionFilter, VideoControl, PlayerController {
    public VideoPlayerCC player;

    /**
     * The source chosen by the last updateSource(): null when the song has no video, otherwise its
     * content or file source, or "" when it has neither.
     */
    public String videoSource;

    public SongActivity song;

    public Handlebar handlebar;

    /**
     * Set by setPlayerVisible(); refresh() needs both this and the songbook's videoEnabled flag to
     * show the player.
     */
    public boolean visibleRequested;

    @Override
    public final void setMedia(SheetProperty property) {
        // Only video content and video file properties carry a source; any other property is
        // ignored.
        if (PlayerUtils.getType(property.name) != ChordSheetItemType.VIDEO_CONTENT &&
                PlayerUtils.getType(property.name) != ChordSheetItemType.VIDEO_FILE) {
            return;
        }
        this.player.setVideoSource(PlayerUtils.getValue(property));
    }

    @Override
    public final void refresh() {
        VideoPlayerCC videoPlayer = player;
        // Runs first so the player holds the current song's source before it is refreshed and
        // shown. The values 0 and 8 are Android's View.VISIBLE and View.GONE.
        updateSource();
        if (AppModels.getSongbook().videoEnabled && visibleRequested) {
            videoPlayer.refresh();
            videoPlayer.setVisibility(0);
        } else {
            videoPlayer.setVisibility(8);
        }

        if (AppModels.getSongbook().handlebarVisible) {
            handlebar.updateVisibility();
        } else {
            handlebar.setVisibility(8);
        }
    }

    @Override
    public final boolean accepts(int i) {
        return this.player.accepts(i);
    }

    @Override
    public final String getVideoSource() {
        // The song's own media source takes precedence; the songbook-wide value is used only when
        // that source is null.
        String source = song.getDefaultSong().getMediaSource();
        if (source != null) {
            return source;
        }

        return AppModels.getSongbook().videoSource;
    }

    @Override
    public final void setVideoSource(String source) {
        AppModels.getSongbook().videoSource = source;
    }

    @Override
    public final PlayerType getPlayerType() {
        return PlayerType.Video;
    }

    @Override
    public final void onStop() {
        song.songBottomBar.updateButtons();
    }

    public final boolean isVideoVisible() {
        return this.player.getVisibility() == 0;
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void release() {
        VideoPlayerCC videoPlayer = player;
        VideoView videoView = videoPlayer.videoView;
        MediaPlayer2 mediaPlayer = videoView.l;
        // Releases the media player only when the view has one attached.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            videoView.g_2 = 0;
            videoView.h = 0;
        }
        // Stops the scheduled progress updates before one last progress and view update.
        videoPlayer.handler.removeCallbacks(videoPlayer.progressUpdater);
        videoPlayer.updateProgress();
        videoPlayer.refresh();
        if (isVideoVisible()) {
            Handlebar handlebar = this.handlebar;
            HandlebarResizer heightAnimator = handlebar.heightAnimator;
            int height = heightAnimator.view.getHeight();
            // A height of zero or less falls back to the animator's previous height. The key is
            // the anchor tag's text, which is "null" when the tag is null.
            if (height <= 0) {
                height = heightAnimator.prevHeight;
            }
            int savedHeight = height;
            StringBuilder sb = new StringBuilder();
            sb.append("");
            Object obj = handlebar.anchorTag;
            sb.append(obj);
            AppModels.appModel.putInt(savedHeight, sb.toString());
        }
    }

    @Override
    public final void seekTo(int i) {
        song.onAudioDuration(SongPlayerType.VideoPlayer, i);
    }

    public final void setPlayerVisible(boolean visible) {
        Handlebar handlebar = this.handlebar;
        if (visible) {
            // Restores the height saved under this anchor tag only while the player is hidden,
            // defaulting to the animator's previous height.
            if (!isVideoVisible()) {
                HandlebarResizer heightAnimator = handlebar.heightAnimator;
                int prevHeight = heightAnimator.prevHeight;
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(handlebar.anchorTag);
                int height = AppModels.appModel.getInt(prevHeight, sb.toString());
                handlebar.setHeight(height);
            }
        } else if (isVideoVisible() && StringUtils.isNotBlank(this.videoSource)) {
            HandlebarResizer heightAnimator2 = handlebar.heightAnimator;
            int height2 = heightAnimator2.view.getHeight();
            if (height2 <= 0) {
                height2 = heightAnimator2.prevHeight;
            }
            int savedHeight = height2;
            StringBuilder sb2 = new StringBuilder();
            sb2.append("");
            Object anchorTag = handlebar.anchorTag;
            sb2.append(anchorTag);
            AppModels.appModel.putInt(savedHeight, sb2.toString());
        }
        this.visibleRequested = visible;
        refresh();
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void loadVideo(String str) {
        // Does nothing when the source is unchanged. Otherwise a content URI is stored as a
        // VIDEO_CONTENT property and anything else as VIDEO_FILE. The property source must be an
        // ActionHandler, or the cast throws ClassCastException.
        if (!ObjectUtil.isEqual(this.videoSource, str)) {
            ChordSheetItemType chordSheetTypeFromString = AudioSourceModel.isContentUri(str) ? ChordSheetItemType.VIDEO_CONTENT : ChordSheetItemType.VIDEO_FILE;
            {
                PropertySource propertySource = song.getPropertySource();
                Boolean bool = Boolean.TRUE;
                ActionHandler handler = (ActionHandler) propertySource;
                String name = chordSheetTypeFromString.name();
                ArrayList<SheetProperty> properties = CollectionUtil.toList(new SheetProperty[]{new SheetProperty(name, str, null, bool)});
                handler.updateProperties(properties);
            }
        }
    }

    @Override
    public final void start() {
        // Updates the source first, so playback starts on the current song's video.
        updateSource();
        this.player.start();
    }

    public final void updateSource() {
        VideoPlayerCC videoPlayer = player;
        Song currentSong = song.getSong();
        // Content takes precedence over file. The player is given a new source only when it
        // differs from the one it already has.
        if (currentSong == null || !currentSong.hasVideo()) {
            this.videoSource = null;
            videoPlayer.setVideoSource(null);
        } else if (StringUtils.isNotBlank(currentSong.getVideoContent())) {
            String videoContent = currentSong.getVideoContent();
            this.videoSource = videoContent;
            if (!ObjectUtil.isEqual(videoContent, videoPlayer.getVideoSource())) {
                videoPlayer.setVideoSource(this.videoSource);
            }
        } else if (StringUtils.isNotBlank(currentSong.getVideoFile())) {
            String videoFile = currentSong.getVideoFile();
            this.videoSource = videoFile;
            if (!ObjectUtil.isEqual(videoFile, videoPlayer.getVideoSource())) {
                videoPlayer.setVideoSource(this.videoSource);
            }
        } else {
            this.videoSource = "";
            if (!ObjectUtil.isEqual("", videoPlayer.getVideoSource())) {
                videoPlayer.setVideoSource(this.videoSource);
            }
        }
    }
}
