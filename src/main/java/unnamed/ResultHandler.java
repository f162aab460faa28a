/*
 * Handles a context with a release callback and releases single items.
 */
package unnamed;

public interface ResultHandler extends Releasable {

    ErrorValue handle(Object ctx, ReleaseCallback onRelease);

    void release(Object item);

}
