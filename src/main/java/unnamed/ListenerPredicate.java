/*
 * A Function2 that returns whether any ActivityMatcher in the set matches its argument. Kind 0
 * treats the argument as an Intent and asks matchesIntent; any other kind treats it as an Activity
 * and asks matchesActivity. The result is a boxed Boolean.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.Set;

public final class ListenerPredicate implements Function2 {
    public final int kind;
    public final Set listeners;

    public ListenerPredicate(final Set listeners, int kind) {
        this.kind = kind;
        this.listeners = listeners;
    }

    @Override
    public final Object invoke(final Object value) {
        switch (this.kind) {
            default: {
                final Activity activity = (Activity) value;

                // An empty set yields false without a loop.
                if (this.listeners == null || !this.listeners.isEmpty()) {
                    for (final Object o : this.listeners) {
                        if (((ActivityMatcher) o).matchesActivity(activity)) {
                            return true;
                        }
                    }
                }

                return false;
            }
            case 0: {
                final Intent intent = (Intent) value;

                // The loop stops at the first matcher that accepts the Intent.
                if (this.listeners == null || !this.listeners.isEmpty()) {
                    for (final Object o : this.listeners) {
                        if (((ActivityMatcher) o).matchesIntent(intent)) {
                            return true;
                        }
                    }
                }

                return false;
            }
        }
    }
}
