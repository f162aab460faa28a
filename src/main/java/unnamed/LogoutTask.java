package unnamed;

import android.content.Context;

/**
 * Logs out of the current cloud in the background behind a progress dialog; the given step runs
 * once the logout has finished.
 */
public final class LogoutTask extends ProgressTask {
    public final CloudBrowser browser;

    public LogoutTask(CloudBrowser browser, Context context, Runnable onFinished) {
        super(context, null, null, false, null);
        this.browser = browser;
        this.finishCallback = onFinished;
    }

    @Override
    public Runnable createRunnable() {
        return () -> browser.currentCloud.flush();
    }
}
