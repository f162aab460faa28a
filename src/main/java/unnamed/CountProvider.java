package unnamed;

/**
 * Provides a count.
 */
public interface CountProvider {

    /**
     * Get the current count value
     *
     * @return count value
     */
    int getCount();

}
