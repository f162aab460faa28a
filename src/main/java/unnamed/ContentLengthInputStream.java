/*
 * Wraps an HTTP response stream and counts the bytes passed through read and skip. When the
 * wrapped stream reports end of stream, it compares that count with the connection's
 * Content-Length header and throws IOException if fewer bytes arrived.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Counts the bytes read and checks them against the Content-Length header at end of stream
 */
public final class ContentLengthInputStream extends FilterInputStream
{

    public final HttpRequest request;
    public long bytesRead = 0;

    /**
     * @param api   The API request
     * @param in    The wrapped stream
     */
    public ContentLengthInputStream(HttpRequest api, InputStream in)
    {
        super(in);
        this.request = api;
    }

    @Override
    public final int read() throws IOException
    {
        int i = in.read();
        if (i == -1)
            ensureAllReadExpectedContents();
        else
            ++bytesRead;
        return i;
    }

    @Override
    public final long skip(long count) throws IOException
    {
        long skipped = in.skip(count);
        // Skipped bytes count as read, so the end-of-stream check sees every byte consumed.
        bytesRead += skipped;
        return skipped;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException
    {
        int i = in.read(buffer, offset, length);
        if (i == -1)
            ensureAllReadExpectedContents();
        else
            bytesRead += i;
        return i;
    }

    public final void ensureAllReadExpectedContents() throws IOException
    {
        String headerField = ((HttpURLConnection)request.connection).getHeaderField("Content-Length");  //$NON-NLS-1$
        long expected;
        if (headerField == null)
            expected = -1;
        else
            expected = Long.parseLong(headerField);
        // Throws only when the header is present, at least one byte was read and the count is
        // below the header; e.g. header 1000 with 600 read throws, while 0 read or no header
        // passes.
        if (expected != -1 && bytesRead != 0 && bytesRead < expected)
        {
        	throw new IOException(String.valueOf(Texts.format("Connection closed prematurely: bytesRead = ", bytesRead, ", Content-Length = ", expected)));  //$NON-NLS-1$//$NON-NLS-2$
        }
    }
}
