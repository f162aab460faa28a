package unnamed;

/**
 * Callback type taking three int arrays in one call and returning nothing.
 */
public interface ThreeArrayProcessor {
    void process(int[] first, int[] second, int[] third);
}
