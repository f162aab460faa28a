package unnamed;

import java.util.List;

/**
 * androidx.window's activity-stack callback: hands the reported stacks to the manager. It stood in
 * DispatchingFunction as kind 12, which nothing in the app uses.
 */
public final class ActivityStackUpdateFunction implements Function1 {
    public final ActivityStackManager manager;

    public ActivityStackUpdateFunction(ActivityStackManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object arg) {
        ActivityStackManager.updateStacks(manager, (List) arg);
        return Unit.INSTANCE;
    }
}
