package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Work that runs in the background while a progress dialog shows on the activity. The work is
 * the runnable handed in (or the one a subclass creates); TaskRunnable runs the start steps on
 * the main thread before it and the finish steps after it: onSuccess, or onFailure when the work
 * threw or was cancelled, then onFinished.
 * Subclasses hook in under several names: onSuccess hands on to onPostExecute and that to
 * runImport; onFailure to onFailure(Exception, Runnable) and that to onError.
 */
public class ProgressTask {
    public final WeakReference<Activity> activityRef;
    public final String title;
    public final String message;
    public boolean cancelable;
    public final Runnable runnable;
    /** the progress dialog while it shows */
    public ProgressDialog dialog;
    /** told of the progress while it is set */
    public Object progressListener;
    /** runs in the background once the work has run, before the finish steps (a sync step, whose finish refreshes the sync) */
    public Runnable finishCallback;
    public volatile boolean cancelled;
    /** what the work threw, if it did */
    public volatile Exception error;
    public final AtomicBoolean running = new AtomicBoolean();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ProgressTask(final Context context, final Integer titleId, final Integer messageId) {
        this(context, titleId, messageId, null);
    }

    public ProgressTask(final Context context, final Integer titleId, final Integer messageId, final Runnable runnable) {
        this(context, text(context, titleId), text(context, messageId), false, runnable);
    }

    public ProgressTask(final Context context, final String title, final String message, final boolean cancelable,
            final Runnable runnable) {
        this.activityRef = new WeakReference<>(context instanceof Activity ? (Activity) context : null);
        this.title = title;
        this.message = message;
        this.cancelable = cancelable;
        this.runnable = runnable;
    }

    private static String text(final Context context, final Integer resId) {
        return context == null || resId == null ? null : context.getString(resId);
    }

    /** the work to do; the runnable handed in unless a subclass makes its own */
    public Runnable createRunnable() {
        return runnable;
    }

    /** shows the dialog, runs the work in the background and then the finish steps */
    public void execute() {
        final Runnable work = createRunnable();
        mainHandler.post(new TaskRunnable(this, 0));
        final Thread thread = new Thread(() -> {
            try {
                if (work != null && !cancelled) {
                    work.run();
                }
                if (finishCallback != null) {
                    finishCallback.run();
                }
            } catch (final Exception e) {
                error = e;
            }
            mainHandler.post(new TaskRunnable(this, 1));
        }, "ProgressTask");
        thread.start();
    }

    public void start() {
        execute();
    }

    public void show() {
        execute();
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isRunning() {
        return running.get();
    }

    public void dismissDialog() {
        final ProgressDialog shown = dialog;
        dialog = null;
        if (shown != null && shown.isShowing()) {
            try {
                shown.dismiss();
            } catch (final RuntimeException e) {
                // the window may be gone with its activity
            }
        }
    }

    // ---------------------------------------------------------------- hooks

    public void onPreExecute() {
    }

    public void onSuccess() {
        onPostExecute();
    }

    public void onPostExecute() {
        runImport();
    }

    public void runImport() {
    }

    public void onFailure() {
        if (cancelled) {
            onCancelled();
        } else {
            onFailure(error, createRunnable());
        }
    }

    public void onFailure(final Exception exception, final Runnable work) {
        onError(exception, work);
    }

    /** reports the error of the work */
    public void onError(final Exception exception, final Runnable work) {
        if (exception != null) {
            App.logger.error(exception);
        }
    }

    public void onCancelled() {
        onReset();
    }

    public void onReset() {
    }

    public void onFinished() {
    }
}
