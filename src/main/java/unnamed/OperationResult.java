package unnamed;

/**
 * The answer of an HTTP call to the online song services: the status code (0 when no call was
 * made or it failed) and the body text.
 */
public final class OperationResult {
    public final int code;
    public final String body;

    public OperationResult(int code, String body) {
        this.code = code;
        this.body = body;
    }

    /** Whether the server answered with a 2xx status. */
    public boolean isSuccess() {
        return code >= 200 && code < 300;
    }
}
