package unnamed;

/**
 * Hears that a song text was rewritten by a dialog (for example, wrapped to another line width):
 * the text before and the text after.
 */
public interface SongKeyListener {

    void onKeyChanged(String oldText, String newText);
}
