package unnamed;

import android.app.Activity;

/** Shows a toast on the activity's UI thread, for callers on a thread without a Looper. */
public final class ToastRunnable implements Runnable {

    public final Activity activity;

    public final CharSequence text;

    public final boolean longDuration;

    public final MessageType messageType;

    public ToastRunnable(Activity activity, CharSequence text, boolean longDuration, MessageType messageType) {
        this.activity = activity;
        this.text = text;
        this.longDuration = longDuration;
        this.messageType = messageType;
    }

    @Override
    public void run() {
        DialogUtil.show(this.activity, this.text, this.longDuration, this.messageType);
    }
}
