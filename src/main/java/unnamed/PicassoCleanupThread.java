package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.ReferenceQueue;

/**
 * Picasso's reference-queue cleanup thread; the compiler had merged it into ClientConnectThread
 * as mode 1. Left out of the build: the app loads images through the served Picasso.
 */
public final class PicassoCleanupThread extends Thread {

    public final ReferenceQueue payload;

    public final Handler owner;

    /**
     * Daemon thread so it never keeps the process alive.
     */
    public PicassoCleanupThread(ReferenceQueue referenceQueue, Handler handler) {

        payload = referenceQueue;
        owner = handler;

        setDaemon(true);
        setName("Picasso-refQueue");
    }

    @Override
    public final void run() {
        final Handler handler = owner;
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        try {
            // Polls with a 1 s timeout; each collected ImageViewRef sends message 3 with
            // its request, and the unused message is recycled.
            while (true) {
                final ImageViewRef poll = (ImageViewRef) payload.remove(1000L);
                final Message message = handler.obtainMessage();
                if (poll != null) {
                    message.what = 3;
                    message.obj = poll.request;
                    handler.sendMessage(message);
                }
                else {
                    message.recycle();
                }
            }
        }
        catch (InterruptedException t) {}
        catch (Exception e) {
            handler.post(new TaskRunner4(21, e));
        }
    }
}
