/*
 * Passes one result from a producer to a waiting thread through a one-shot latch. setResult or
 * setError stores a Holder and releases the latch. awaitResult blocks until that happens or the
 * timeout passes, and replaces the result with an error Holder on timeout or interrupt.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Holds a result asynchronously.
 */
public abstract class AsyncResultHolder {

  public final CountDownLatch latch = new CountDownLatch(1);

  public volatile Holder result;

  public volatile ActionDispatcher3 listener;

  public final Holder awaitResult(long time, TimeUnit unit) {
    try {
      if (!latch.await(time, unit)) {
        Exception exception = new Exception("Result was not delivered on time.");
        this.result = new Holder(0, exception);
      }
    } catch (InterruptedException exception) {
      this.result = new Holder(0, exception);
    }
    return result;
  }

  public abstract void onResultReady();

  public final void setError(Exception exception) {
    this.result = new Holder(0, exception);
    latch.countDown();
    if (null != listener) {
      ((FailureListener) listener.target).onFailure(result.getError());
    }
  }

  public final void setResult(Holder result) {
    this.result = result;
    latch.countDown();
    onResultReady();
  }
}
