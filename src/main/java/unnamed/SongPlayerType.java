package unnamed;

/**
 * The song screen's media players, as a source of a song duration ({@code SongActivity.onAudioDuration})
 * and as the player a song property last chose.
 */
public enum SongPlayerType {
    AudioPlayer,
    SpotifyPlayer,
    VideoPlayer,
    YouTube
}
