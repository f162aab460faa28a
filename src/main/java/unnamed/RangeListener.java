package unnamed;

/**
 * Told when the range of a piano view moves: the white key it starts at.
 */
public interface RangeListener {

    void setRangeStart(int whiteKey);
}
