package unnamed;

/**
 * How a media list shows its rows; the search screens use the default one.
 */
public enum ListMode {
    DEFAULT
}
