package unnamed;

/**
 * google-http-client's message of a failed response (HttpResponseException's message buffer):
 * the status line, then the request's method and URL. It stood in {@link ProtoException}; its
 * users are the tree's copies of that library's response classes.
 */
public final class HttpResponseMessage {

    private HttpResponseMessage() {
    }

    /**
     * Builds the status line, a newline only if a status was written, then the method and URL.
     */
    public static StringBuilder describe(final HttpResponse httpResponse) {
        final StringBuilder sb = new StringBuilder();
        final int statusCode = httpResponse.statusCode;
        if (statusCode != 0) {
            sb.append(statusCode);
        }
        final String statusMessage = httpResponse.statusMessage;
        if (statusMessage != null) {
            if (statusCode != 0) {
                sb.append(' ');
            }
            sb.append(statusMessage);
        }
        final Request request = httpResponse.request;
        if (sb.length() > 0) {
            sb.append('\n');
        }
        final String method = request.method;
        if (method != null) {
            sb.append(method);
            sb.append(' ');
        }
        sb.append(request.url);
        return sb;
    }
}
