package unnamed;

import de.bravitro.droid.R;

import android.view.View;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views.YouTubePlayerSeekBar;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import de.bravitro.droid.song.SongActivity;
import de.ralribex.chords.song.model.PlayerType;
import de.ralribex.droid.widget.Handlebar;

/**
 * Bridges the song screen and its YouTube player: shows the song's video, follows the player's
 * state (told by {@link YouTubePlayerCallback}) and keeps its seek bar in step.
 */
public final class YouTubePlayerAdapter implements PositionFilter, PlayerController {
    public SongActivity activity;
    public YouTubeOptions options = YouTubeOptions.DEFAULT;
    public View layout;
    public View view;
    public TextView urlView;
    public YouTubePlayerView playerView;
    public YouTubePlayerSeekBar seekBar;
    public Handlebar handlebar;

    /** The web player, set once it is ready; null before. */
    public YouTubePlayer player;
    public VideoPlayerState state = VideoPlayerState.UNKNOWN;
    public boolean playing;
    /** Play was asked for while the player could not start yet. */
    public boolean playRequested;
    public SpeedFactor playbackSpeed = SpeedFactor.x1;
    /** The id of the video in the player. */
    public String videoId;
    /** While false the seek bar does not follow the player (the user or a jump moves it). */
    public boolean tracking = true;

    public final void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    /** true while a play request is pending, so a jump back to the start keeps the video going */
    public final boolean keepPlaying() {
        return playRequested;
    }

    public final boolean isShown() {
        return layout != null && layout.getVisibility() == View.VISIBLE;
    }

    /** shown and with a ready player */
    public final boolean isActive() {
        return isShown() && player != null;
    }

    /** shows the player with the song's video, or pauses and hides it */
    public final void setVisible(boolean visible) {
        if (visible) {
            loadSongVideo();
        } else {
            pause();
        }
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (layout != null) {
            layout.setVisibility(visibility);
        }
        if (handlebar != null) {
            handlebar.setVisibility(visibility);
        }
        updateUI();
    }

    /** puts the song's video into the player once it is ready; a video already there stays */
    public final void loadSongVideo() {
        Song song = activity.getSong();
        String id = song != null ? song.getYoutube() : null;
        if (urlView != null) {
            urlView.setText(id != null ? id : "");
        }
        if (player == null || StringUtils.isBlank(id) || id.equals(videoId)) {
            return;
        }
        videoId = id;
        VideoCueDispatcher dispatcher = (VideoCueDispatcher) player;
        if (options.autoPlay || playRequested) {
            dispatcher.dispatchCall(dispatcher.playerView, "loadVideo", id, 0.0F);
        } else {
            dispatcher.cueVideo(id, 0.0F);
        }
    }

    public final void pause() {
        playRequested = false;
        if (player != null && state == VideoPlayerState.PLAYING) {
            VideoCueDispatcher dispatcher = (VideoCueDispatcher) player;
            dispatcher.dispatchCall(dispatcher.playerView, "pauseVideo");
        }
    }

    /** a changed YouTube property of the song goes into the player */
    public final void onItemChanged(SheetProperty item) {
        if (PlayerUtils.getType(item.name) == ChordSheetItemType.YOUTUBE && isShown()) {
            loadSongVideo();
        }
    }

    public final void updateTheme() {
        if (seekBar != null) {
            seekBar.setColor(ThemeUtil.getColor(activity, R.attr.colorAccent));
        }
    }

    public final void updateUI() {
        if (seekBar != null) {
            seekBar.getSeekBar().setEnabled(player != null);
            seekBar.invalidate();
        }
    }

    @Override
    public final void refresh() {
        updateUI();
    }

    @Override
    public final void onDestroy() {
        pause();
        player = null;
        if (playerView != null) {
            playerView.release();
        }
    }

    @Override
    public final boolean accepts(int id) {
        return false;
    }

    /** plays the video; before the player is ready the request waits for it */
    @Override
    public final void start() {
        playRequested = true;
        if (player == null) {
            return;
        }
        loadSongVideo();
        VideoCueDispatcher dispatcher = (VideoCueDispatcher) player;
        dispatcher.dispatchCall(dispatcher.playerView, "playVideo");
    }

    @Override
    public final PlayerType getPlayerType() {
        return PlayerType.YouTube;
    }

    /** the footer's buttons show that playback ended, as for the other players */
    public final void onCompletion() {
        playing = false;
        activity.songBottomBar.updateButtons();
    }
}
