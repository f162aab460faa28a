package unnamed;

/// Track listener interface.
public interface TrackListener {

    /**
     * Each callback receives the beat timer's tick the event refers to.
     */
    void onStart(TickEvent tick);

    void onStop(TickEvent tick);

    void onTick(TickEvent tick);

    void onPause(TickEvent tick);

    void onReset(TickEvent tick);

    /** A speed-trainer loop is done and the next one starts (at a changed tempo). */
    default void onNextLoop(TickEvent tick) {
    }
}
