package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base class holding an optional dialog that can be dismissed.
 */
public abstract class BaseDialog extends SetListKeyMapper {
    public final AtomicBoolean started;
    public WebViewDialog dialog;
    public boolean visible;

    public abstract void onPrepare();

    public abstract void onFinish();

    /**
     * Synchronized, so concurrent calls cancel and dismiss a dialog only once. A failure is
     * logged, and the field is still cleared so the next call does nothing.
     */
    public synchronized final void dismissDialog() {
        if (dialog != null) {
            try {
                dialog.cancel();
                dialog.dismiss();
            } catch (Exception e) {
                App.logger.error(e, "dismissDialog");
            }
            dialog = null;
        }
    }

    public BaseDialog(BaseActivity baseActivity, int i, int j, int k) {
        super(0, baseActivity, null);
        // The flag starts false. The three helpers are built after super() so that they can take
        // this fully registered parent.
        started = new AtomicBoolean(false);
        keyCodeMap = new AsyncUiTask(this, 0);
        setListActionConfig = new TaskRunner(this, k, i, baseActivity, j);
        midiMap = new AsyncUiTask(this, 1);
    }

    /**
     * Opens the dialog on the UI thread, runs the work on a pool thread and ends the dialog on the
     * UI thread when the work is done. Does nothing while a run is going or once the activity is gone.
     */
    public void show() {
        WeakReference<BaseActivity> reference = (WeakReference<BaseActivity>) target;
        final BaseActivity activity = reference.get();
        if (activity == null || started.get()) {
            return;
        }
        activity.runOnUiThread((Runnable) keyCodeMap);
        final Runnable work = getRunnable();
        final Runnable end = (Runnable) midiMap;
        android.os.AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    work.run();
                } finally {
                    ActivityHelper.runOnUiThreadSafely(activity, end);
                }
            }
        });
    }
}
