package unnamed;

/**
 * What the audio player view (AudioPlayerCC) asks of its host: the text the audio library search
 * starts with and is handed back, the chosen source, the duration read from a prepared source and
 * the end of playback. The song screen's AudioSongPlayer keeps them in the song and the songbook
 * settings; AudioBridge kind 4, the view's default, only logs them.
 */
public interface AudioSearchCallback {

    /** The text the audio library search starts with, or null. */
    String getSearchText();

    /** The search text the audio library returned with a chosen source. */
    void onLastSearchText(String text);

    /** Playback of the source reached its end. */
    void onCompletion();

    /** The duration of the prepared source, in seconds. */
    void onAudioDuration(int duration);

    /** A new audio source (path or content reference) was chosen. */
    void onAudioSourceSelected(String source);
}
