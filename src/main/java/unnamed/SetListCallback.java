package unnamed;

/**
 * Asked by the set list export dialog before it writes a file: the warning to show when a file of
 * that name exists and is not to be overwritten, or null to go ahead.
 */
public interface SetListCallback {
    String getExistingFileMessage(String name, Boolean overwrite);
}
