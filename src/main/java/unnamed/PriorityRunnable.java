package unnamed;

/**
 * A cloud browser's background step (kind 9): creates the folder of that path in the browser's
 * current cloud.
 */
public final class PriorityRunnable implements Runnable {
    public final int kind;
    public final CloudBrowser browser;
    public final String path;

    public PriorityRunnable(final int kind, final CloudBrowser browser, final String path) {
        this.kind = kind;
        this.browser = browser;
        this.path = path;
    }

    @Override
    public void run() {
        final String created = browser.currentCloud.createFolder(path);
        if (created == null) {
            App.logger.warn("createFolder failed: " + path);
        }
    }
}
