package unnamed;

import android.view.View;

import de.bravitro.droid.song.SongActivity;
import de.bravitro.droid.video.VideoPlayerCC;
import de.ralribex.chords.song.model.PlayerType;
import de.ralribex.droid.widget.Handlebar;

/**
 * Bridges the song screen and its video player view: shows the song's video and keeps a newly
 * chosen video in the song's properties.
 */
public final class VideoPlayerAdapter implements PositionFilter, VideoPlayerController, PlayerController {
    public SongActivity activity;
    public VideoPlayerCC player;
    public Handlebar handlebar;
    /** the last text searched for in the video picker */
    public String lastSearchText;

    public final void onItemChanged(final SheetProperty item) {
        if (PlayerUtils.getType(item.name) == ChordSheetItemType.VIDEO_CONTENT
                || PlayerUtils.getType(item.name) == ChordSheetItemType.VIDEO_FILE) {
            player.setVideoSource(PlayerUtils.getValue(item));
        }
    }

    /** shows the player with the song's video (its content reference before its file), or hides it */
    public final void setVisible(final boolean visible) {
        if (visible) {
            final Song song = activity.getSong();
            String source = null;
            if (song != null) {
                source = StringUtils.isNotBlank(song.getVideoContent()) ? song.getVideoContent() : song.getVideoFile();
            }
            player.setVideoSource(source);
            player.refresh();
        }
        final int visibility = visible ? View.VISIBLE : View.GONE;
        player.setVisibility(visibility);
        if (handlebar != null) {
            handlebar.setVisibility(visibility);
        }
    }

    public final boolean isShown() {
        return player.getVisibility() == View.VISIBLE;
    }

    public final void pause() {
        if (player.videoView != null && player.videoView.isPlaying()) {
            player.videoView.pause();
        }
        player.refresh();
    }

    public final void updateTheme() {
        player.refresh();
    }

    public final void updateUI() {
        player.refresh();
    }

    @Override
    public final void refresh() {
        updateUI();
    }

    @Override
    public final void onDestroy() {
        player.onPause();
    }

    @Override
    public final boolean accepts(final int id) {
        return player.accepts(id);
    }

    @Override
    public final void start() {
        player.start();
    }

    @Override
    public final PlayerType getPlayerType() {
        return PlayerType.Video;
    }

    /** the footer's buttons show that playback ended, as for the audio player */
    @Override
    public final void onCompletion() {
        activity.songBottomBar.updateButtons();
    }

    /** the video's length may become the song's duration */
    @Override
    public final void onVideoDuration(final int duration) {
        activity.onAudioDuration(SongPlayerType.VideoPlayer, duration);
    }

    /** the song's name, else the text last searched for */
    @Override
    public final String getSearchText() {
        final Song song = activity.getDefaultSong();
        final String name = song != null ? song.getDisplayName() : null;
        return name != null ? name : lastSearchText;
    }

    @Override
    public final void onLastSearchText(final String text) {
        lastSearchText = text;
    }

    /** keeps the chosen video in the song: media store references as content, others as a file */
    @Override
    public final void onVideoSourceSelected(final String path) {
        final ChordSheetItemType type = AudioSourceModel.isContentUri(path)
                ? ChordSheetItemType.VIDEO_CONTENT : ChordSheetItemType.VIDEO_FILE;
        activity.getPropertySource().updateProperties(CollectionUtil.toArrayList(
                new SheetProperty[]{new SheetProperty(type.name(), path, null, Boolean.TRUE)}));
    }
}
