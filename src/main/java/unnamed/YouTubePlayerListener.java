/*
 * Callback set for YouTubePlayer events, each receiving the player first. Several names differ
 * from their payloads: onChordChanged receives a VideoPlayerState, onKeyChanged a PlayerErrorCode,
 * and onTempoChanged a VideoResolution.
 */
package unnamed;

public interface YouTubePlayerListener {
    void onSpeedChanged(YouTubePlayer player, float speed);

    void onChordChanged(YouTubePlayer player, VideoPlayerState playbackState);

    void onStarted(YouTubePlayer player);

    void onKeyChanged(YouTubePlayer player, PlayerErrorCode errorCode);

    void onTitleChanged(YouTubePlayer player, String title);

    void onMeterChanged(YouTubePlayer player, Meter meter);

    void onStopped(YouTubePlayer player);

    void onVolumeChanged(YouTubePlayer player, float volume);

    void onTempoChanged(YouTubePlayer player, VideoResolution tempo);

    void onPositionChanged(YouTubePlayer player, float position);
}
