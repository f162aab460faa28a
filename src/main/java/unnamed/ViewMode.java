package unnamed;

/**
 * How a tab is shown: for reading and editing (Normal), or while it plays (Playing), when
 * items that only help editing are left out.
 */
public enum ViewMode {
    Normal,
    Playing
}
