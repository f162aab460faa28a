package unnamed;

/** What a store list is sorted by. */
public enum SortType {
    NAME,
    DATE
}
