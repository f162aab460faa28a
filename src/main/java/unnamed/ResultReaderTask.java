/*
 * Task that calls connect on its source and turns any throwable into a ConnectResult holding the
 * source, the error and code 2. It queues the result only while the source is still among the
 * queue's listeners. execute returns -1, and anything thrown while queuing is rethrown unchecked.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

public final class ResultReaderTask extends NamedTask {

    public final ConnectSource source;

    public final ResultQueue queue;

    @Override
    public long execute() {
        try {
            final ConnectSource source = this.source;
            ConnectResult result;
            try {
                result = source.connect();
            } catch (final Throwable e) {
                result = new ConnectResult(source, e, 2);
            }
            final ResultQueue asyncQueue = queue;
            // A result is dropped if its source left the listeners meanwhile, and put blocks while
            // the deque is full.
            if (((CopyOnWriteArrayList) asyncQueue.listeners).contains(source)) {
                ((LinkedBlockingDeque) asyncQueue.results).put(result);
            }
            return -1L;
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as InterruptedException from put) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public ResultReaderTask(final String name, final ConnectSource source,
            final ResultQueue resultQueue)
    {
        super(name);
        this.source = source;
        this.queue = resultQueue;
    }

}
