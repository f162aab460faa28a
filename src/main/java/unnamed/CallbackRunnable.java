/*
 * Runs one deferred callback: when executed, it hands the stored string to the target object held
 * by an ActionDispatcher2. The dispatcher's target must be a MessageHandler, or the cast throws
 * ClassCastException.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {

    public final int type;
    public final ActionDispatcher2 owner;
    public final String argument;

    public CallbackRunnable(ActionDispatcher2 dispatcher2, String argument, int type) {
        this.type = type;
        this.owner = dispatcher2;
        this.argument = argument;
    }

    @Override
    public final void run() {
        String callbackArg;
        MessageHandler runner;
        // Every value of type, whether 0, 1 or any other, takes the same path: it casts
        // owner.target to MessageHandler and calls handle with argument.
        switch (type) {
            default:
                callbackArg = this.argument;
                runner = (MessageHandler) this.owner.target;
                runner.handle(callbackArg);
                break;
            case 1:
                callbackArg = this.argument;
                runner = (MessageHandler) this.owner.target;
                runner.handle(callbackArg);
                break;
            case 0:
                callbackArg = this.argument;
                runner = (MessageHandler) this.owner.target;
                runner.handle(callbackArg);
                break;
        }
    }
}
