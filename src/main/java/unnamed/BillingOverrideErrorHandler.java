package unnamed;

import java.util.concurrent.TimeoutException;

/**
 * The Play Billing library's handling of a failed billing override lookup: algorithm holds the
 * fallback to run and key the library's event logger. Library code the compiler had merged into
 * MacTagger; nothing in the app calls it.
 */
public final class BillingOverrideErrorHandler {
    public Object algorithm;
    public Object key;

    /**
     * Logs a timeout under event 102 and any other failure under 95, then always runs the fallback
     * stored in algorithm.
     */
    public void onBillingError(Throwable th) {
        BillingEventLogger logger = (BillingEventLogger) key;
        if (th instanceof TimeoutException) {
            logger.logEvent(102, 28, BillingStrings.overrideError);
            ErrorLogger.warn("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", th);
        } else {
            logger.logEvent(95, 28, BillingStrings.overrideError);
            ErrorLogger.warn("BillingClientTesting", "An error occurred while retrieving billing override.", th);
        }
        ((Runnable) algorithm).run();
    }
}
