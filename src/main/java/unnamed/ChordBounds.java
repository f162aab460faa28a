package unnamed;

/**
 * The range of the grip ratings in one collection, for scaling each grip's rating.
 */
public final class ChordBounds {
    public int minDifficulty;
    public int maxDifficulty;
    public int minFingerCount;
    public int maxFingerCount;
    public int minFretDistance;
    public int maxFretDistance;
}
