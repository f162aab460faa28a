/*
 * Runs execute inside run and passes any thrown Exception to the optional callback instead of
 * letting it propagate; without a callback the exception is dropped.
 */
package unnamed;

public abstract class SafeRunnable implements Runnable {
    public final Listener3 callback;

    public abstract void execute();

    public SafeRunnable() {
        this.callback = null;
    }

    public SafeRunnable(Listener3 eUICallback) {
        this.callback = eUICallback;
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            Listener3 eUICallback = this.callback;
            if (eUICallback != null) {
                eUICallback.onError(e);
            }
        }
    }
}
