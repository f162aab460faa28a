/*
 * Enum of the two editor tabs, Notes then Tuning.
 */
package unnamed;

public enum EditorTab {
    Notes, Tuning
}
