package unnamed;

import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * An executor backed by a thread pool sized to the available processors
 */
public final class ReusableExecutor implements ExecutorService, AutoCloseable {

    /**
     * Thread local pending tasks
     */
    public static final ThreadLocal<Deque<Runnable>> pendingTasks = new ThreadLocal<>();

    /**
     * The executor
     */
    public final ThreadPoolExecutor executor;
    public ReusableExecutor() {
        super();
        ThreadFactory namedThreadFactory = Executors.defaultThreadFactory();
        int threads = Runtime.getRuntime().availableProcessors();
        executor = new ThreadPoolExecutor(threads, threads, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new WrappingThreadFactory(namedThreadFactory));
        // Lets even core threads end after 60 idle seconds, so an unused pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * @param timeout  the timeout
     * @param timeUnit the time unit
     * @throws InterruptedException if the thread was interrupted
     */
    @Override
    public boolean awaitTermination(long timeout, TimeUnit timeUnit) throws InterruptedException {
        return executor.awaitTermination(timeout, timeUnit);
    }

    /**
     * Closes this executor
     */
    @Override
    public void close() {
        // ExecutorService.close of Java 19 (the desugared ExecutorCloser): shut down, then wait
        // until the tasks ended; an interrupt cancels them and is passed on afterwards.
        boolean terminated = isTerminated();
        if (!terminated) {
            shutdown();
            boolean interrupted = false;
            while (!terminated) {
                try {
                    terminated = awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    if (!interrupted) {
                        shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Runs the task inline when a thread local task queue is active,
     * otherwise wraps it and hands it to the pool
     */
    @Override
    public void execute(Runnable command) {
        Deque<Runnable> set = pendingTasks.get();
        // With a queue on this thread, tasks run inline; a task submitted while another runs is
        // queued and run by the outer loop, not nested.
        if (set != null && set.size() <= 1) {
            set.add(command);
            // A second entry means an outer call is already draining, so it will pick this task
            // up.
            if (set.size() > 1)
                return;
            // Drains in order until empty; after an exception the tasks still queued go to the pool.
            do {
                boolean ran = false;
                try {
                    command.run();
                    ran = true;
                } finally {
                    // the task just run is always the head of the queue
                    set.removeFirst();
                    if (!ran) {
                        Runnable next;
                        while ((next = set.pollFirst()) != null) {
                            executor.execute(new TaskWrapper(next, 2));
                        }
                    }
                }
                command = set.peekFirst();
            } while (command != null);
        } else {
            // Without a thread-local queue, or while one is already busy, the task goes to the
            // pool wrapped.
            Runnable wrapper = new TaskWrapper(command, 2);
            executor.execute(wrapper);
        }
    }

    @Override
    public void shutdown() {
        executor.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        return executor.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return executor.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return executor.isTerminated();
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        // submit and invoke go straight to the pool, bypassing the inline queue and the wrapper
        // used by execute.
        return executor.submit(task);
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        return executor.submit(task, result);
    }

    @Override
    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
            throws InterruptedException {
        return executor.invokeAll(tasks);
    }

    @Override
    public <T> List<Future<T>> invokeAll(
            Collection<? extends Callable<T>> tasks,
            long timeout, TimeUnit unit)
            throws InterruptedException {
        return executor.invokeAll(tasks, timeout, unit);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks)
            throws InterruptedException, ExecutionException {
        return executor.invokeAny(tasks);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks,
                           long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return executor.invokeAny(tasks, timeout, unit);
    }

    @Override
    public String toString() {
        return executor.toString();
    }

}
