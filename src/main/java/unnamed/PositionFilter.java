package unnamed;

/**
 * Predicate on an int position.
 */
public interface PositionFilter {

    /**
     * @param position the position to be checked
     * @return true if the position is accepted
     */
    boolean accepts (int position );

}
