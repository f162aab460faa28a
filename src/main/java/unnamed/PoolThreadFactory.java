/*
 * Threads are named from the config's prefix plus a counter, so the default config yields pool-1,
 * pool-2 and so on, each given the config's daemon flag and priority.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Makes the shared pool's threads as its config says, numbering them from 1. */
public final class PoolThreadFactory implements ThreadFactory {

    public final PoolThreadConfig config;
    /**
     * getAndIncrement is atomic, so threads made concurrently still get distinct numbers.
     */
    public final AtomicInteger threadNumber = new AtomicInteger(1);

    public PoolThreadFactory(PoolThreadConfig config) {
        this.config = config;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, config.namePrefix + "-" + threadNumber.getAndIncrement());
        thread.setDaemon(config.daemon);
        thread.setPriority(config.priority);
        return thread;
    }
}
