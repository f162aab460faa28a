package unnamed;

/**
 * Told where a song's player (audio, Spotify, video) stands, so that the song view can scroll
 * along with it.
 */
public interface PlayerPositionListener {

    /** the player is at this time (ms) */
    void scrollToTime(int time);
}
