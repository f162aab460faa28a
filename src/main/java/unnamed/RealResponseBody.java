/*
 * Response body that reads from the byte source at index 1 of the connection's resources, wrapped
 * in a SnapshotSource and a buffered source. Length and media type come from the raw header
 * strings passed in, and both parsers return a fallback value instead of throwing.
 */
package unnamed;

public final class RealResponseBody extends RequestBody2 {
    public final BufferedSourceImpl source;
    public final String contentLengthHeader;
    public final String contentTypeHeader;
    public final CloseableGroup connection;

    public RealResponseBody(CloseableGroup connection, String contentTypeHeader, String contentLengthHeader) {
        this.connection = connection;
        this.contentTypeHeader = contentTypeHeader;
        this.contentLengthHeader = contentLengthHeader;
        ByteSource byteSource = (ByteSource) connection.resources.get(1);
        this.source = new BufferedSourceImpl(new SnapshotSource(byteSource, this));
    }

    @Override
    public final long getContentLength() {
        // A missing or non-numeric header such as "abc" gives -1, the unknown-length value, while
        // "42" gives 42.
        String header = this.contentLengthHeader;
        if (header != null) {
            byte[] bytes = Closer2.BYTES;
            try {
               return Long.parseLong(header);
            } catch (NumberFormatException e) {
                return -1L;
            }
        } else {
            return -1L;
        }
    }

    @Override
    public final BufferedSource getSource() {
        return this.source;
    }

    @Override
    public final MediaType getContentType() {
        // A missing header or one that cannot be parsed gives null, so the parse error does not
        // reach the caller.
        String header = this.contentTypeHeader;
        if (header != null) {
            MediaTypeCompanion companion = MediaType.Companion;
            try {
                return MediaTypes.parse(header);
            } catch (IllegalArgumentException e) {
                return null;
            }
        } else {
            return null;
        }
    }
}
