package unnamed;

import android.content.Context;
import android.os.SystemClock;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

/**
 * ML Kit's telemetry logger of detector events, sending at most one request every 30 minutes
 * (kind 21 of ResultHolder's context constructor with sendRequest). It stood in ResultHolder, where
 * the compiler had merged it; nothing in the app calls it. It needs the library's client, record
 * and batch classes, so this file stays out of the build (README).
 */
public final class DetectorTelemetryLogger {
    public final int kind;
    public Object primary;
    public Object secondary;

    public DetectorTelemetryLogger(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 21:
                // -1 means no request has been sent yet, which lets the first call to sendRequest
                // through.
                this.secondary = new AtomicLong(-1L);
                StringKey key = new StringKey("mlkit:vision");
                this.primary = new DetectorClient(context, null, DetectorClient.OPTIONS, key, DetectorDefaults.DEFAULT);
                break;
        }
    }

    /**
     * lastSent is not written here. The completion callback is given now.
     */
    public synchronized void sendRequest(int eventCode, long startTime, long endTime) {
        AtomicLong lastSent = (AtomicLong) this.secondary;
        // elapsedRealtime is monotonic and unaffected by wall-clock changes, so changing the clock
        // cannot shorten the 1800000 ms (30 minute) window.
        long now = SystemClock.elapsedRealtime();
        // At most one request every 30 minutes
        if (lastSent.get() == -1L || now - lastSent.get() > 1800000L) {
            DetectorClient client = (DetectorClient) this.primary;
            SampleRecord record = new SampleRecord(24335, eventCode, 0, startTime, endTime, null, null, 0, -1);
            RequestBatch batch = new RequestBatch(0, Arrays.asList(record));
            client.submit(batch).addListener(new TimestampErrorCallback(this, now));
        }
    }
}
