package unnamed;

import android.content.Intent;
import android.content.IntentSender;

/**
 * The activity-result library's registry steps (androidx.activity ComponentActivity): hand a
 * result to the launcher registered for its request code, or store it until one registers (kind
 * 1); report a failed IntentSender launch as a cancelled result (kind 2); tell a dispatcher's
 * listener (kind 3). They stood in DeferredAction2 as kinds 1-3, built by nothing in the app.
 */
public final class ActivityResultDispatch implements Runnable {

    public final int kind;
    public final Object target;
    public final int index;
    public final Object argument;

    public ActivityResultDispatch(Object target, int index, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int index = this.index;
        Object argument = this.argument;
        Object target = this.target;

        switch (kind) {
        case 2:
            ResultRegistry registry = (ResultRegistry) target;
            IntentSender.SendIntentException ex = (IntentSender.SendIntentException) argument;
            // Reports the send failure as a cancelled result, with the exception carried as an
            // extra.
            registry.dispatchResult(index, 0, new Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", ex));
            return;

        case 1:
            ResultRegistry registry2 = (ResultRegistry) target;
            Object result = ((CollectionItemHolder) argument).info;
            String key = (String) registry2.keyToRequest.get(index);
            if (key != null) {
                LauncherHolder holder = (LauncherHolder) registry2.launchers.get(key);
                Launcher launcher = holder != null ? holder.launcher : null;
                // Without a registered launcher, the result is stored until one registers.
                if (launcher == null) {
                    registry2.unclaimedResults.remove(key);
                    registry2.pendingResults.put(key, result);
                } else {
                    Launcher callback = launcher;
                    // The result is dispatched only once per key, since removing the key succeeds
                    // only the first time.
                    if (registry2.pendingKeys.remove(key)) {
                        callback.dispatch(result);
                    }
                }
            }
            return;

        case 3:
            ResultDispatcher dispatcher = (ResultDispatcher) target;
            dispatcher.listener.onResult(index, argument);
            return;
        default:
            return;
        }
    }
}
