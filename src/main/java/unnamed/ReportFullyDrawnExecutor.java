/*
 * Executor that runs a submitted task on the next draw of the activity's decor view and then
 * detaches itself from the view tree observer. execute stores the task and either forces a redraw,
 * if the draw listener is registered, or posts a FullyDrawnActionRunnable to the next animation
 * frame. onDraw runs and clears the stored task. It schedules run, which removes the listener,
 * once the activity's SerialTaskQueue has its active flag set. With no task pending, it does so
 * once the deadline has passed.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.activity.ComponentActivity;

import java.util.concurrent.Executor;

public final class ReportFullyDrawnExecutor implements Executor, Runnable, ViewTreeObserver.OnDrawListener {

    public final ComponentActivity activity;
    public final long deadline;
    public Runnable pendingAction;
    public boolean drawPending;

    public ReportFullyDrawnExecutor(ComponentActivity activity) {
        this.activity = activity;
        // The deadline is ten seconds of uptime after construction. After that, a draw with no
        // pending task removes the listener.
        this.deadline = SystemClock.uptimeMillis() + 10000;
    }

    public void registerDrawListener(View view) {
        // drawPending keeps the same listener from being added twice.
        if (!drawPending) {
            drawPending = true;
            view.getViewTreeObserver().addOnDrawListener(this);
        }
    }

    @Override
    public void execute(final Runnable runnable) {
        this.pendingAction = runnable;
        final View view = activity.getWindow().getDecorView();
        // invalidate may only be called on the main thread, so calls from other threads use
        // postInvalidate.
        if (drawPending) {
            if (ArrayUtil.isEqual(Looper.myLooper(), Looper.getMainLooper()))
                view.invalidate();
            else
                view.postInvalidate();
        } else
            view.postOnAnimation(new FullyDrawnActionRunnable(this));
    }

    @Override
    public void onDraw() {
        if (pendingAction != null) {
            Runnable runnable = pendingAction;
            runnable.run();
            this.pendingAction = null;
            SerialTaskQueue serialTaskQueue = (SerialTaskQueue) activity.m.a();
            boolean isQueueOpen;
            synchronized (serialTaskQueue.lock) {
                isQueueOpen = serialTaskQueue.active;
            }
            if (isQueueOpen) {
                // Clearing drawPending lets a later registerDrawListener call add the listener
                // again.
                drawPending = false;
                activity.getWindow().getDecorView().post(this);
            }
        }
        else if (SystemClock.uptimeMillis() > deadline) {
            drawPending = false;
            activity.getWindow().getDecorView().post(this);
        }
    }

    @Override
    public void run() {
        View view = activity.getWindow().getDecorView();
        // Runs from a post instead of directly inside onDraw, because the view tree observer
        // rejects removing a draw listener while it is dispatching onDraw.
        view.getViewTreeObserver().removeOnDrawListener(this);
    }
}
