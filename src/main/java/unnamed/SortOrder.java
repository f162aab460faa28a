package unnamed;

/** The order of a store list: what it is sorted by, and in which direction. */
public class SortOrder {

    public final SortType type;

    public final boolean ascending;

    public SortOrder(SortType type, boolean ascending) {
        this.type = type;
        this.ascending = ascending;
    }
}
