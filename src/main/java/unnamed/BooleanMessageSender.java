/*
 * Forwards each boolean to the owner's Handler as a message with what set to 1 and the boxed
 * boolean as obj.
 */
package unnamed;

import android.os.Handler;

public final class BooleanMessageSender implements BooleanListener {
    public final HandlerOwner owner;

    public BooleanMessageSender(HandlerOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void send(boolean bool) {
        Handler handler = this.owner.handler;
        handler.sendMessage(handler.obtainMessage(1, Boolean.valueOf(bool)));
    }
}
