/*
 * Builds the log messages for billing events: a short exception label, a result payload and an
 * error payload. Each method catches its own failures, warns under the "BillingLogger" tag and
 * returns null, so callers must handle a null result. Optional fields are set only when they carry
 * a value, with ensureMutable called before each static setter on the builder's instance.
 */
package unnamed;

public abstract class BillingLogs {

    /**
     * Error code meaning none; createLogPayload leaves the error code unset when given this value.
     */
    public static final int NO_ERROR = 0;

    static {
        int mode = BillingConfig.mode;
    }

    // Class name and message, cut to at most 40 characters.
    public static String truncatedExceptionInfo(
            Exception exception) {

        if (exception == null) {
            return null;
        }

        try {
            final String exceptionName =
                    exception.getClass().getSimpleName();
            final String exceptionMessage =
                    exception.getMessage();

            String resultString =
                    exceptionName + ":" +
                    (exceptionMessage == null ? "" : exceptionMessage);
            int level = ErrorLogger.level;

            // Example: an IOException with a 45-character message gives 11 + 1 + 45 = 57
            // characters, cut to the first 40; a null message leaves just "IOException:".
            return resultString.length() > 40 ? resultString.substring(0, 40) : resultString;
        } catch (Throwable e) {
            ErrorLogger.warn(
                    "BillingLogger",
                    "Unable to get truncated exception info",
                    e);
            return null;
        }
    }

    public static LogEvent createLogPayload(
            int errorCode,
            int eventType,
            ResponseResult responseResult,
            String skuList,
            BroadcastAction broadcastType) {

        try {
            LoggedResultBuilder builder = LoggedResult.newBuilder();
            builder.setResponseCode(responseResult.responseCode);

            String debugMessage = responseResult.debugMessage;
            builder.ensureMutable();
            LoggedResult.setDebugMessage((LoggedResult) builder.instance, debugMessage);
            // Holds the result's flags; zero leaves the field unset.
            int numPurchases = responseResult.flags;
            if (numPurchases != 0) {
                builder.ensureMutable();
                LoggedResult.setFlags((LoggedResult) builder.instance, numPurchases);
            }
            if (errorCode != 0) {
                builder.setErrorCode(errorCode);
            }
            if (skuList != null) {
                builder.ensureMutable();
                LoggedResult.setSkuList((LoggedResult) builder.instance, skuList);
            }

            ParamWriter newPayload = LogEvent.newBuilder();
            newPayload.setResult(builder);
            newPayload.setEventType(eventType);

            // broadcastType and responseResult must be non-null; a null throws inside the try, and
            // the method warns and returns null. BROADCAST_ACTION_UNSPECIFIED leaves the field
            // unset.
            if (!broadcastType.equals(
                    BroadcastAction.BROADCAST_ACTION_UNSPECIFIED)) {
                newPayload.ensureMutable();
                LogEvent.setBroadcastAction((LogEvent) newPayload.instance, broadcastType);
            }
            return (LogEvent) newPayload.build();

        } catch (Throwable e) {

            ErrorLogger.warn(
                    "BillingLogger",
                    "Unable to create logging payload",
                    e);
            return null;
        }
    }

    public static ErrorLogEvent
    createErrorLogPayload(
            int errorCode,
            BroadcastAction broadcastType) {

        // Unlike createLogPayload, only Exception is caught here, so an Error reaches the caller;
        // a null broadcastType still ends in a warning and null.
        try {
            PreferenceBase sb = ErrorLogEvent.newBuilder();
            sb.ensureMutable();
            ErrorLogEvent.setErrorCode((ErrorLogEvent) sb.instance, errorCode);
            if (!broadcastType.equals(
                    BroadcastAction.BROADCAST_ACTION_UNSPECIFIED)) {
                sb.ensureMutable();
                ErrorLogEvent.setBroadcastAction((ErrorLogEvent) sb.instance, broadcastType);
            }
            return (ErrorLogEvent) sb.build();
        } catch (Exception e) {

            ErrorLogger.warn(
                    "BillingLogger",
                    "Unable to create logging payload",
                    e);
            return null;
        }
    }
}
