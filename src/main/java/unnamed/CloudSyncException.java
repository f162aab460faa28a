/*
 * CloudException subclass that passes an error type and cause straight to its parent.
 */
package unnamed;

public final class CloudSyncException  extends CloudException {

    public CloudSyncException(final CloudErrorType error, final Exception ex )
    {
        super(error, ex);
    }
}
