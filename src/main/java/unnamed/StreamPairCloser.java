package unnamed;

import java.io.IOException;

/**
 * OkHttp's close of a sink and the stream beside it, once, under a lock: the compiler had merged
 * it into SyncDbController as dispose(), called by nothing in the app. Left out of the build.
 */
public final class StreamPairCloser {

    public boolean running;
    public Object activity;
    public Object items;
    public Object container;

    public void dispose() {
        synchronized (container) {
            if (running) {
                return;
            }
            running = true;
        }
        Closer2.release((Resource) items);
        try {
            ((ScaleIdentifier) activity).close();
        } catch (IOException e) {
            // ignored
        }
    }
}
