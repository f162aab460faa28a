package unnamed;

/**
 * The answer of a web service call as ModelLoader reads it: the HTTP status code (source), the
 * call's name or address (path) and, for a failure, the message and detail to show. A response body
 * in this form is read from its JSON.
 */
public class LoadResult {

    /** the HTTP status code; 0 while none is known */
    public int source;

    /** the name or address of the call */
    public String path;

    public String message;

    public String detail;

    public LoadResult(final int source) {
        this.source = source;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(final String detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "LoadResult{source=" + source + ", path=" + path + ", message=" + message + ", detail=" + detail + "}";
    }
}
