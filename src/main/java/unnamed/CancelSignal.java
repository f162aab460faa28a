/*
 * Guards a cancel listener with this object's monitor. Setting a new listener while cancellable is
 * already set calls its onCancel at once.
 */
package unnamed;

public final class CancelSignal {
    public boolean cancellable;
    public CancelListener cancelListener;
    public boolean executing;

    public final void setCancelListener(CancelListener cancelListener) {
        boolean notify = false;

        synchronized (this) {
            // Wait until a running cancellation has finished.
            while (this.executing) {
                // An interrupt does not end the wait; the loop checks executing again.
                try {
                    this.wait();
                } catch (InterruptedException ex) {
                }
            }

            if (this.cancelListener != cancelListener) {
                this.cancelListener = cancelListener;
                if (this.cancellable && cancelListener != null) {
                    notify = true;
                }
            }
        }

        // onCancel runs after the synchronized block, so this monitor is not held during the call.
        if (notify) {
            cancelListener.onCancel();
        }

    }
}
