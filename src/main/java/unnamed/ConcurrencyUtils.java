/*
 * Holds shared concurrency constants and awaitAll. These are a cached thread pool whose threads
 * come from PoolThreadFactory, two buffer sizes, and THREAD_COUNT, which is derived once from the
 * processor count when the class loads.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class ConcurrencyUtils {

    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new PoolThreadFactory(new PoolThreadConfig()));
    public static final int LARGE_BUFFER_SIZE = 65536;
    public static final int BUFFER_SIZE = 8192;
    public static final int THREAD_COUNT;

    static {
        int threadCount = 0;
        int j = Runtime.getRuntime().availableProcessors();
        if (j >= 1) {
            // Gives the largest power of two not above the processor count. For example, 6
            // processors give log2(6) ≈ 2.58, which floors to 2, so the count is 2^2 = 4.
            threadCount = (int) Math.pow(2D, Math.floor(Math.log(j) / Math.log(2D)));
        } else {
            // If failArgument returns, THREAD_COUNT keeps the value 0.
            AppLog.failArgument("x must be greater or equal 1");
        }
        THREAD_COUNT = threadCount;
    }

    /**
     * Waits for each future in order and throws at the first failure or interrupt; the rest are
     * neither waited on nor cancelled.
     */
    public static void awaitAll(Future[] futureArray) {
        Future[] futures = futureArray;
        int i = futures.length;
        int j = 0;
        while (j < i) {
            try {
                futures[j].get();
                j++;
            } catch (ExecutionException ex) {
                ex.printStackTrace();
                // Rethrows with the task's own cause rather than the ExecutionException wrapper.
                throw new RuntimeException(ex.getCause());
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
                // Restores the interrupt flag so code further up can still see the interrupt.
                Thread.currentThread().interrupt();
                throw new RuntimeException(interruptedException);
            }
        }
    }
}
