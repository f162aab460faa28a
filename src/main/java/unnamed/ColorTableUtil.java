package unnamed;

import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Copies and clears the two-level tables (colour tables, property grids, answer grids) row by row.
 */
public final class ColorTableUtil {
    private ColorTableUtil() {
    }

    /** copies each row of from into the same row of to, as far as both reach */
    public static void copy(final Object[] from, final Object[] to) {
        if (from == null || to == null) {
            return;
        }
        for (int row = 0; row < Math.min(from.length, to.length); row++) {
            if (from[row] == null || to[row] == null) {
                to[row] = from[row];
            } else {
                System.arraycopy(from[row], 0, to[row], 0, Math.min(Array.getLength(from[row]), Array.getLength(to[row])));
            }
        }
    }

    /** empties every cell */
    public static void clear(final Object[][] table) {
        if (table != null) {
            for (final Object[] row : table) {
                if (row != null) {
                    Arrays.fill(row, null);
                }
            }
        }
    }

    public static void resetGrid(final Object[][] grid) {
        clear(grid);
    }
}
