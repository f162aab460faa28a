/*
 * Uploads a stream to the content host's upload route in one POST request. Commit info is built
 * from the spec in secondary and sent as the Dropbox-API-Arg header, because the body holds only
 * the file's bytes. After the auth, standard, content-type and optional headers, the connection is
 * opened and the stream, paired with the stated size, is written as the body. finish then gives
 * the result, and the session is closed either way.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;

/**
 * The Dropbox SDK's single-request file upload (files/upload): its body stood in
 * ShowcaseAdapterHolder, where the compiler had merged it; nothing in the app calls it. It needs
 * the SDK's client, serializers, request and upload classes, so this file stays out of the build
 * (README).
 */
public final class DropboxUploadCall {
    public final int kind;
    /**
     * primary holds the client holder, and secondary holds the spec with its path, write mode and
     * modified date.
     */
    public Object primary;
    public Object secondary;

    public Object uploadStream(InputStream inputStream, long size) {
        try {
            UploadRequestSpec spec = (UploadRequestSpec) this.secondary;
            UploadCommitInfo commitInfo = new UploadCommitInfo((String) spec.path, (WriteModeValue) spec.mode, false, (Date) spec.modified, false, null, false, null);
            DropboxClient client = (DropboxClient) ((ClientHolder) this.primary).client;
            ResponseSerializer responseSerializer = ResponseSerializer.INSTANCE;
            CommitInfoSerializer argSerializer = CommitInfoSerializer.INSTANCE;
            RequestConfig config = client.config;
            String url = RequestUtil.buildUrl("content.dropboxapi.com", "2/files/upload");
            ArrayList headers = new ArrayList<>();
            client.prepare();
            client.addAuthHeaders(headers);
            RequestUtil.addStandardHeaders(headers, config);
            headers.add(new HttpHeader("Content-Type", "application/octet-stream"));
            RequestUtil.addOptionalHeaders(headers, config);
            headers.add(new HttpHeader("Dropbox-API-Arg", DropboxClient.serializeArg(argSerializer, commitInfo)));
            CompositeHolder connectionHolder;
            try {
                HttpRequestor requestor = (HttpRequestor) config.requestor;
                HttpURLConnection connection = requestor.openConnection(url, headers, true);
                connection.setRequestMethod("POST");
                connectionHolder = new CompositeHolder(requestor, connection);
            } catch (IOException e) {
                // Any IOException while opening becomes NetworkFailure, so callers meet one
                // failure type for connection problems.
                throw new NetworkFailure(e);
            }
            UploadSession session = new UploadSession(connectionHolder);
            int streamDefault = StreamDefaults.DEFAULT;
            LimitedInputStream body = new LimitedInputStream(inputStream, size);
            CompositeHolder uploader = session.uploader;
            try {
                try {
                    uploader.writeBody(body);
                } catch (WrappedIOException e) {
                    // A wrapped IOException is rethrown as the exception it wraps, while a plain
                    // IOException from writing becomes NetworkFailure.
                    throw e.unwrap();
                } catch (IOException e) {
                    throw new NetworkFailure(e);
                }
                return session.finish();
            } finally {
                // Closing in finally releases the connection after finish has read the answer and
                // also when writing fails.
                session.close();
            }
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves with its own type even though the method
            // declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
