package unnamed;

/**
 * What the Spotify player view (SpotifyPlayerCC) asks of its host, in the form the audio player's
 * {@link AudioSearchCallback} has: the text the Spotify search starts with, the search text it
 * hands back, and the length of the track. The song screen's SpotifyPlayerAdapter keeps them in
 * the song and the songbook settings; AppUtils, the view's default, only logs them.
 */
public interface SearchTextProvider {

    /** The text the Spotify search starts with, or null. */
    String getSearchText();

    /** The search text the Spotify search returned. */
    void onLastSearchText(String text);

    /** The length of the track. */
    void onAudioDuration(int duration);
}
