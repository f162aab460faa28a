/*
 * Fixed results that the billing connection hands back: each constant is built once by create and
 * the same instance is returned to every caller.
 */
package unnamed;

/**
 * Stand-in for the Play Billing client's fixed results (host build).
 */
public final class BillingResults {

    public static final ResponseResult OK = create(0, "");

    public static final ResponseResult SERVICE_DISCONNECTED = create(-1, "Service connection is disconnected.");

    public static final ResponseResult BILLING_UNAVAILABLE = create(3, "Billing service unavailable on device.");

    public static final ResponseResult FEATURE_NOT_SUPPORTED = create(-2, "Feature is not supported.");

    private BillingResults() {
    }

    /**
     * Makes a fresh result with the given code and message; the constants above are built through
     * it.
     */
    public static ResponseResult create(int responseCode, String debugMessage) {
        ResponseResult result = new ResponseResult();
        result.responseCode = responseCode;
        result.debugMessage = debugMessage;
        return result;
    }
}
