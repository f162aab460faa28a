package unnamed;

/**
 * The notepad screen as its note list sees it: the list stops the screen's audio player when the
 * selection changes or a note's own playback starts.
 */
public interface NotepadListener {

    void stopAudioPlayer();
}
