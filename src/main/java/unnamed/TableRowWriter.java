package unnamed;

/**
 * Fills one row of a text table, one cell a value from the first column on.
 */
public final class TableRowWriter {

    private TableRowWriter() {
    }

    public static void writeRow(String[][] table, int row, String... cells) {
        System.arraycopy(cells, 0, table[row], 0, Math.min(cells.length, table[row].length));
    }
}
