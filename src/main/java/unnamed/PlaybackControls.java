/*
 * Exposes playback state, the start and end tones, and a single setter for speed, play and loop.
 */
package unnamed;

public interface PlaybackControls {
    Integer getStartTone();

    boolean isPlaying();

    Integer getEndTone();

    boolean isLooping();

    void setPlayback(int speed, boolean play, boolean loop);
}
