package unnamed;

/**
 * What a file or cloud explorer screen is opened for: browsing, picking a folder or picking a
 * file. Passed as the serializable extra "explorerMode".
 */
public enum ExplorerMode {
    Explorer,
    SelectFolder,
    SelectFile
}
