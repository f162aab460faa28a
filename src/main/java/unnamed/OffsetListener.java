package unnamed;

/**
 * Receives a float offset pushed by the code that owns this listener.
 */
public interface OffsetListener {

    /**
     * @param offset the new offset
     */
    void setOffset(float offset);
}
