package unnamed;

/**
 * The Dropbox SDK's token revoke call (auth/token/revoke). It stood in ActionDispatcher2, where
 * the compiler had merged it; nothing in the app calls it. It needs the SDK's client, host and
 * serializer classes, so this file stays out of the build (README).
 */
public final class DropboxTokenRevoke {
    public final int kind;
    public Object target;

    public DropboxTokenRevoke(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * API errors from the revoke call are rethrown as I/O errors carrying the error value.
     */
    public void revokeToken() throws SslAwareIOException {
        try {
            Host host = Host.DEFAULT;
            ((RawApiClient) this.target).rpcStyle("api.dropboxapi.com", "2/auth/token/revoke", null, NoValueSerializer.INSTANCE, NoValueSerializer.INSTANCE, NoValueSerializer.INSTANCE);
        } catch (ApiErrorException e) {
            throw new SslAwareIOException("Unexpected error response for \"token/revoke\":" + e.errorValue, 1);
        }
    }
}
