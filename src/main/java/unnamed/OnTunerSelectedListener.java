package unnamed;

/**
 * Told when the user picks a string on the tuner's guitar head (GuitarHeadView); the tuner screen
 * is the one listener.
 */
public interface OnTunerSelectedListener {
}
