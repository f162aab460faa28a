/*
 * Wraps a byte source so that closing it also closes the response body's connection before the
 * delegate is closed.
 */
package unnamed;

public final class ConnectionClosingSource extends ForwardingSource2 {
    public final RealResponseBody stream;

    public ConnectionClosingSource(ByteSource delegate, RealResponseBody stream) {
        super(delegate);
        this.stream = stream;
    }

    @Override
    public void close() {
        this.stream.connection.close();

        super.close();
    }

}
