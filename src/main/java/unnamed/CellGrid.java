package unnamed;

/**
 * CellGrid model
 */
public final class CellGrid {

    /**
     * The cell data as a two-dimensional array
     */
    public Chord[][] cells;
}
