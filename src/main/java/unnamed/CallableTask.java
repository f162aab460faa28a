/*
 * Callable that returns the instance id of the wrapped provider; kind 0 and every other kind make
 * the same call, so kind never changes the result.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableTask implements Callable {

    public final int kind;
    public final InstanceIdProvider task;

    public CallableTask(InstanceIdProvider task, int kind) {
        this.kind = kind;
        this.task = task;

    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                return this.task.getInstanceId();
            }

            default:
                return this.task.getInstanceId();
        }
    }
}
