package unnamed;

/**
 * Listener of a played tab or practice run: told when the run is prepared, starts, reaches a
 * tick, begins its next loop and stops; each call carries the beat timer's tick it refers to.
 */
public interface PlaybackListener extends QuizBase {

    void onPrepare(TickEvent playbackEvent);

    void onStart(TickEvent playbackEvent);

    void onTime(TickEvent playbackEvent);

    void onNextLoop(TickEvent playbackEvent);

    void onStop(TickEvent playbackEvent);
}
