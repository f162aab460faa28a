package unnamed;

/**
 * Told when a tempo (beats per minute) is chosen.
 */
public interface TempoChangeListener {

    void onTempoChanged(int tempo);
}
