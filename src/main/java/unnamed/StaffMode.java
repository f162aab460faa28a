package unnamed;

/**
 * How a staff shows its notes: together as one chord, or one after another.
 */
public enum StaffMode {
    Chord,
    Sequence
}
