package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Logs out of the current cloud in the background behind a progress dialog; the given step runs
 * once the logout has finished.
 */
public final class LogoutTask extends ProgressTask {
    public final CloudBrowser browser;

    public LogoutTask(CloudBrowser browser, Context context, Runnable onFinished) {
        super(context, null, null, false, null);
        this.browser = browser;
        this.finishCallback = () -> new Handler(Looper.getMainLooper()).post(onFinished);
    }

    @Override
    public Runnable createRunnable() {
        return () -> browser.currentCloud.flush();
    }
}
