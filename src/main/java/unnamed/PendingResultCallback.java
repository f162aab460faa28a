/*
 * Reacts to the completion status of a pending result, in one of two modes set by the constructor
 * used. Mode 0 only removes that result from the tracker's pending map. Mode 1 takes the result
 * out of the BasePendingResult and reports it to a listener: onSuccess when status.b() is true,
 * and onFailure otherwise, with an error built from the status.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class PendingResultCallback {

    public final int mode;
    public final BasePendingResult result;
    public final Object callback;

    public PendingResultCallback(final Tracker tracker, final BasePendingResult basePendingResult) {
        mode = 0;
        callback = tracker;
        result = basePendingResult;
    }

    public final void onResult(final Status status) {
        Listener3 listener;
        switch (mode) {
            case 0:
                ((Map) ((Tracker) callback).pendingResults).remove(result);
                return;
            default:
                if (status.b()) {
                    BasePendingResult basePendingResult = result;
                    TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                    MidiStatusNames.checkState("Result has already been consumed.", !basePendingResult.g);
                    try {
                        // A zero timeout means await returns at once without blocking; if it
                        // reports not done, c is called with a status constant, and an interrupt
                        // leads to c with another constant.
                        if (!basePendingResult.b.await(0, timeUnit)) {
                            basePendingResult.c(Status.n);
                        }
                    } catch (InterruptedException unused) {
                        basePendingResult.c(Status.l);
                    }
                    MidiStatusNames.checkState("Result is not ready.", basePendingResult.d());
                    ResultValue resultValue;
                    // The checks are repeated under the lock because state may change after the
                    // first checks. The stored value is then read and cleared while still holding
                    // the lock, so it is handed out once.
                    synchronized (basePendingResult.a) {
                        MidiStatusNames.checkState("Result has already been consumed.", !basePendingResult.g);
                        MidiStatusNames.checkState("Result is not ready.", basePendingResult.d());
                        resultValue = basePendingResult.e;
                        basePendingResult.e = null;
                        basePendingResult.g = true;
                    }
                    // getAndSet clears d in the same step as reading it. onSuccess runs only when
                    // d held nothing; otherwise throwClassCast is called.
                    if (basePendingResult.d.getAndSet(null) == null) {
                        MidiStatusNames.checkNotNull(resultValue);
                        ((Listener3) callback).onSuccess(null);
                    } else {
                        MultiCallback.throwClassCast();
                    }
                    return;
                }
                listener = (Listener3) callback;
                listener.onFailure(StatusUtils.fromStatus(status));
                return;
        }
    }

    public PendingResultCallback(BasePendingResult basePendingResult, Listener3 listener3, PoolSlot poolSlot) {
        mode = 1;
        result = basePendingResult;
        callback = listener3;
    }
}
