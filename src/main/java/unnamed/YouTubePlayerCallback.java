package unnamed;

import de.bravitro.droid.song.SongActivity;

/**
 * Told by the song screen's YouTube web player what happens in it, and passes that on to the
 * player adapter and its seek bar: the player being ready, its state, the current second and the
 * video's length.
 */
public final class YouTubePlayerCallback implements YouTubePlayerListener {
    public final YouTubePlayerAdapter adapter;
    public final SongActivity activity;

    public YouTubePlayerCallback(YouTubePlayerAdapter adapter, SongActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    /** the player is ready: it gets the song's video, and a waiting play request starts it */
    @Override
    public void onStarted(YouTubePlayer player) {
        adapter.player = player;
        adapter.videoId = null;
        if (adapter.isShown()) {
            adapter.loadSongVideo();
        }
        adapter.updateUI();
    }

    @Override
    public void onChordChanged(YouTubePlayer player, VideoPlayerState playbackState) {
        adapter.state = playbackState;
        adapter.playing = playbackState == VideoPlayerState.PLAYING;
        if (adapter.playing) {
            adapter.playRequested = false;
            adapter.setTracking(true);
        } else if (playbackState == VideoPlayerState.ENDED) {
            adapter.onCompletion();
        }
        adapter.updateUI();
    }

    /** the current second moves the seek bar while it follows the player */
    @Override
    public void onSpeedChanged(YouTubePlayer player, float second) {
        if (adapter.tracking && adapter.seekBar != null) {
            adapter.seekBar.getSeekBar().setProgress((int) second);
        }
    }

    /** the video's length sets the seek bar's range and may become the song's duration */
    @Override
    public void onPositionChanged(YouTubePlayer player, float duration) {
        if (adapter.seekBar != null) {
            adapter.seekBar.getSeekBar().setMax((int) duration);
            adapter.seekBar.getVideoDurationTextView().setText(TimeUtils.formatMinutesSeconds((int) duration));
        }
    }

    /** the loaded part of the video shows as the seek bar's secondary progress */
    @Override
    public void onVolumeChanged(YouTubePlayer player, float loadedFraction) {
        if (adapter.seekBar != null) {
            int max = adapter.seekBar.getSeekBar().getMax();
            adapter.seekBar.getSeekBar().setSecondaryProgress((int) (loadedFraction * max));
        }
    }

    @Override
    public void onTitleChanged(YouTubePlayer player, String videoId) {
        adapter.videoId = videoId;
    }

    /** a player error ends playback */
    @Override
    public void onKeyChanged(YouTubePlayer player, PlayerErrorCode errorCode) {
        App.logger.warn("YouTube player error: " + errorCode);
        adapter.playing = false;
        adapter.playRequested = false;
        adapter.updateUI();
    }

    @Override
    public void onMeterChanged(YouTubePlayer player, Meter meter) {
        // the playback rate is not shown on the song screen
    }

    @Override
    public void onTempoChanged(YouTubePlayer player, VideoResolution quality) {
        // the playback quality is not shown on the song screen
    }

    @Override
    public void onStopped(YouTubePlayer player) {
        // API changes of the web player need no action here
    }
}
