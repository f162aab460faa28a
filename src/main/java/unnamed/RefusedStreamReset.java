/*
 * Closes every stream it receives with the REFUSED_STREAM code and a null second argument.
 */
package unnamed;

public final class RefusedStreamReset extends EventHandler {
    @Override
    public final void onStream(StreamChannel stream) {
        stream.close(StreamErrorCode.REFUSED_STREAM, null);
    }
}
