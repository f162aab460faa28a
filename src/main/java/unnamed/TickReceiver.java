package unnamed;

/**
 * A screen that a running set list ticks once a second, so that it can show the set list's time.
 */
public interface TickReceiver {

    void onTick();
}
