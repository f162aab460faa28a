/*
 * Tests an object against the matchers held by an ActivityRule, in one of two modes fixed at
 * construction: kind 0 treats the object as an Activity, and any other kind treats it as an
 * Intent. In both modes the test is true as soon as one matcher accepts the object, and false when
 * no matcher does or the set is empty.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.window.reflection.Predicate2;

import java.util.Set;

public final class ActivityIntentPredicate2 implements Predicate2 {
    public final ActivityRule registry;
    public ActivityIntentPredicate2(ActivityRule registry, int kind) {
        this.kind = kind;
        this.registry = registry;
    }
    public final int kind;
    @Override
    public final boolean test(Object o) {
        // Any kind other than 0 casts the object to Intent, so passing an Activity with such a
        // kind fails with a ClassCastException.
        switch(kind) {
            case 0: {
                Activity activity = (Activity) o;
                Set<ActivityMatcher> filters = this.registry.filters;
                if (!filters.isEmpty()) {
                    for (ActivityMatcher filter : filters) {
                        if (filter.matchesActivity(activity)) {
                            return true;
                        }
                    }
                }
                return false;
            }
            default: {
                Intent intent = (Intent) o;
                Set<ActivityMatcher> filters = this.registry.filters;
                if (!filters.isEmpty()) {
                    for (ActivityMatcher filter : filters) {
                        if (filter.matchesIntent(intent)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }
    }
}
