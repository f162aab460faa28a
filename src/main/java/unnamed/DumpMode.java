package unnamed;

/**
 * What a {@link ChooserOptions} launch does with the chosen document: MODE_FIRST writes the app's
 * state (the settings dump and the log) into a new document, MODE_SECOND reads a document into the
 * log, MODE_NONE only picks it.
 */
public enum DumpMode {
    MODE_NONE,
    MODE_FIRST,
    MODE_SECOND
}
