package unnamed;

import android.content.Context;

/**
 * Creates a folder in the cloud the browser is connected to, in the background with a progress
 * dialog; the browser's listener hears of the change when it is done.
 */
public final class FolderCreateTask extends ProgressTask {
    public final CloudBrowser browser;

    public FolderCreateTask(final CloudBrowser browser, final Context context, final Runnable work) {
        super(context, null, null, false, work);
        this.browser = browser;
    }

    @Override
    public void onPostExecute() {
        super.onPostExecute();
        browser.notifyListener(9);
    }
}
