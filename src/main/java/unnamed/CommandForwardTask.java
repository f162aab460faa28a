package unnamed;

import android.content.Context;

/**
 * Forwards a command to a screen once its cloud is ready: the given step runs in the background
 * behind a progress dialog, then the screen handles the command as if it had been chosen there.
 */
public final class CommandForwardTask extends ProgressTask {

    public final BaseActivity target;
    public final int commandId;

    public CommandForwardTask(Context context, BaseActivity target, Runnable work, int commandId) {
        super(context, null, null, false, work);
        this.target = target;
        this.commandId = commandId;
    }

    @Override
    public void onSuccess() {
        App.logger.info("forwarding command " + commandId);
        target.accepts(commandId);
    }
}
