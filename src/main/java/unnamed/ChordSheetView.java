package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A runnable that runs once on the main thread after a delay, however often it is started in the
 * meantime (start, schedule and refresh all start it). The same object also serves as the state
 * holder of a few other helpers, hence the further fields: a side sheet waiting to show a view,
 * and a service method registration.
 */
public class ChordSheetView {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** what runs when the delay is over */
    public Object pendingRunnable;
    /** set while a run is posted */
    public boolean posting;
    public final long delayMillis;

    /** a side sheet that shows targetView once it has settled */
    public Object sideSheet;
    public View targetView;
    public boolean pendingShow;

    /** a service method registration: the wrapped call, its consumer and the features it needs */
    public Object wrapped;
    public Object consumer;
    public Object features;
    public boolean autoResolve;

    public ChordSheetView(final Runnable runnable, final long delayMillis) {
        this.pendingRunnable = runnable;
        this.delayMillis = delayMillis;
    }

    public ChordSheetView(final Runnable runnable) {
        this(runnable, 0L);
    }

    /** a holder without a runnable; kind tells its use */
    public ChordSheetView(final int kind) {
        this(null, 0L);
    }

    /** posts the run unless one is posted already */
    public void start() {
        if (posting || pendingRunnable == null) {
            return;
        }
        posting = true;
        mainHandler.postDelayed(() -> {
            ((Runnable) pendingRunnable).run();
            posting = false;
        }, delayMillis);
    }

    public void schedule() {
        start();
    }

    public void refresh() {
        start();
    }

    /** shows the view the side sheet waited for */
    public void showInSheet(final View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
