package unnamed;

/**
 * Receives playback changes from a player; every method gets the source player first.
 */
public interface YouTubePlayerListener {
    void onSpeedChanged(Node2 player, float speed);

    void onChordChanged(Node2 player, VideoPlayerState playbackState);

    void onStarted(Node2 player);

    void onKeyChanged(Node2 player, PlayerErrorCode errorCode);

    void onTitleChanged(Node2 player, String title);

    void onMeterChanged(Node2 player, Meter meter);

    void onStopped(Node2 player);

    void onVolumeChanged(Node2 player, float volume);

    void onTempoChanged(Node2 player, VideoResolution tempo);

    void onPositionChanged(Node2 player, float position);
}
