package unnamed;

/**
 * Receives a song text (or another text of a song, such as an id) that a screen or dialog hands
 * back.
 */
public interface SongTextListener {

    void onResult(String text);
}
