package unnamed;

import de.bravitro.droid.setlist.BreakActivity;

/**
 * Work handed to the UI thread: kind 0 starts and kind 1 stops the break timer of a set list
 * (on the set list's start and stop song messages), kind 2 shows a message of the navigator.
 */
public final class MessageRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final MessageType type;
    public final String message;
    public final boolean longDuration;

    public MessageRunnable(BreakActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
        this.type = null;
        this.message = null;
        this.longDuration = false;
    }

    public MessageRunnable(AppNavigator navigator, MessageType type, String message, boolean longDuration, int kind) {
        this.kind = kind;
        this.target = navigator;
        this.type = type;
        this.message = message;
        this.longDuration = longDuration;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((BreakActivity) target).startTimer();
                return;
            case 1:
                ((BreakActivity) target).stopTimer();
                return;
            default:
                DialogUtil.show(((AppNavigator) target).activity, message, longDuration, type);
        }
    }
}
