/*
 * Pairs a Runnable with an Executor; the mutable next field links nodes into a chain, and EMPTY
 * holds two nulls.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class CallbackNode {
    public static final CallbackNode EMPTY = new CallbackNode(null, null);
    public final Runnable callback;
    public final Executor executor;

    public CallbackNode next;

    public CallbackNode(Runnable runnable, Executor executor) {
        this.callback = runnable;
        this.executor = executor;
    }
}
