package unnamed;

import java.util.HashMap;

/** Columns that share a row's width by weight; a column without a weight counts as 1. */
public class WeightedColumnConfig implements ColumnConfig {

    public int columnCount;

    /** column index to weight */
    public HashMap<Integer, Integer> columnWeights = new HashMap<>();
}
