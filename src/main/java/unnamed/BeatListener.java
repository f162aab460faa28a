package unnamed;

/**
 * Told about a beat player's playback: start and stop, every tick, each change of the current
 * beat, and the notices (remarks) placed on bars.
 */
public interface BeatListener {
    void onBeatStarted(BeatEvent event);

    void onBeatStopped(BeatEvent event);

    void onBeatTick(BeatEvent event);

    void onBeatChanged(BeatEvent event);

    void onBeatNotice(BeatEvent event);
}
