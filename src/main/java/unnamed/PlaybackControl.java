package unnamed;

/**
 * A player that can be asked its length, position and state, and stopped, moved or skipped.
 * Times are in milliseconds; null when not known.
 */
public interface PlaybackControl {

    Integer getDuration();

    Integer getPosition();

    boolean isPlaying();

    boolean isAvailable();

    void stop();

    void seekTo(int position);

    void skip(int amount);
}
