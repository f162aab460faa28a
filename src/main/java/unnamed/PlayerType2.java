package unnamed;

/**
 * The song screen's media players, as a source of a song duration ({@code SongActivity.onAudioDuration})
 * and as the player a song property last chose.
 */
public enum PlayerType2 {
    AudioPlayer,
    SpotifyPlayer,
    VideoPlayer,
    YouTube
}
