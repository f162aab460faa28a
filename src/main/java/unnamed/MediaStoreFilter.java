package unnamed;

/**
 * Filter over media store objects: accept takes a found object in, isDone ends the scan.
 */
public interface MediaStoreFilter {
    boolean isDone();
    boolean accept(MediaStoreObject msObject);
}
