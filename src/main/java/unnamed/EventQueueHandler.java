/*
 * Delivers queued events to an event bus on the looper's thread. enqueue may run on any thread: it
 * appends a pooled item and posts a message only when no drain is scheduled. handleMessage
 * dispatches items until the queue is empty, then clears scheduled. If 10 ms pass first, it posts
 * another message so other looper work can run between batches.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public final class EventQueueHandler extends Handler {
    public final AbstractEventBus consumer;
    public final int maxDrainMillis;
    public boolean scheduled;
    public final PendingPostQueue queue;

    public EventQueueHandler(AbstractEventBus consumer, Looper looper) {
        super(looper);
        this.consumer = consumer;
        this.maxDrainMillis = 10;
        queue = new PendingPostQueue();
    }

    public final void enqueue(IdentityKey eventType, Object holder) {
        PooledItem newEvent = PooledItem.obtain(eventType, holder);
        synchronized (this) {
            queue.append(newEvent);
            if (!scheduled) {
                scheduled = true;
                if (!this.sendMessage(this.obtainMessage())) {
                    throw new ParcelException("Could not send handler message");
                }
            }
        }

    }

    @Override
    public final void handleMessage(Message msg) {
        boolean rescheduled = false;
        boolean drained = false;

        try {
            long started = SystemClock.uptimeMillis();

            while(true) {
                PooledItem next = queue.pollHead();
                // Polled again under the lock before clearing scheduled, so an item that enqueue
                // adds at the same time is either seen here or triggers a new message.
                if (next == null) {
                    synchronized (this) {
                        next = queue.pollHead();
                        if (next == null) {
                            scheduled = false;
                            drained = true;
                            return;
                        }
                    }
                }

                consumer.dispatch(next);
                long spent = SystemClock.uptimeMillis() - started;
                if (spent >= this.maxDrainMillis) {
                    break;
                }
            }

            if (!this.sendMessage(this.obtainMessage())) {
                throw new ParcelException("Could not send handler message");
            }

            rescheduled = true;
        } finally {
            // If dispatch or reposting throws, scheduled is reset to false so a later enqueue
            // posts a fresh message.
            if (!drained) {
                this.scheduled = rescheduled;
            }
        }
    }
}
