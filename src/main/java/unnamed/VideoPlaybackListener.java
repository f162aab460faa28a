/*
 * Keeps player callback values in public fields for other code to read. onSpeedChanged stores its
 * float in currentSecond, onTitleChanged stores videoId, onChordChanged sets or clears isPlaying
 * by state ordinal, and onKeyChanged stores the error code only when it is HTML_5_PLAYER.
 */
package unnamed;

public final class VideoPlaybackListener extends AbstractYouTubePlayerListener {
    public String videoId;
    public float currentSecond;
    public boolean isPlaying;
    public boolean hasEnded;
    public PlayerErrorCode playerType;

    @Override
    public final void onSpeedChanged(YouTubePlayer youTubePlayer, float second) {
        this.currentSecond = second;
    }

    @Override
    public final void onChordChanged(YouTubePlayer youTubePlayer, VideoPlayerState state) {
        // ordinal 3 starts playback, ordinals 2 and 4 stop it
        int ordinal = state.ordinal();
        // Ordinal 2 skips this block and ordinal 4 falls out of it, both reaching the false
        // assignment; any other ordinal returns and leaves isPlaying unchanged.
        if (ordinal != 2) {
            if (ordinal == 3) {
                this.isPlaying = true;
                return;
            }
            if (ordinal != 4) {
                return;
            }
        }
        this.isPlaying = false;
    }

    @Override
    public final void onKeyChanged(YouTubePlayer youTubePlayer, PlayerErrorCode playerError) {
        // Other codes are ignored, so once set, playerType keeps its value.
        if (playerError == PlayerErrorCode.HTML_5_PLAYER) {
            this.playerType = playerError;
        }
    }

    @Override
    public final void onTitleChanged(YouTubePlayer youTubePlayer, String videoId) {
        this.videoId = videoId;
    }
}
