/*
 * Tests whether an activity or an intent is matched by any matcher in the rule's filter set, with
 * the choice made once by the kind given at construction. Kind 0 treats the tested value as an
 * Activity and asks each matcher's matchesActivity; every other kind treats it as an Intent and
 * asks matchesIntent. Both branches stop at the first match and report false when none matches.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.window.reflection.Predicate2;

import java.util.Iterator;
import java.util.Set;

/**
 * Matches an activity (kind 0) or an intent against the filters of a rule.
 */
public final class ActivityIntentPredicate implements Predicate2 {
    public final int kind;
    public final ActivityFilterRule registry;

    public ActivityIntentPredicate(ActivityFilterRule registry, int kind) {
        this.kind = kind;
        this.registry = registry;
    }

    @Override
    public final boolean test(Object value) {
        int kind = this.kind;
        ActivityFilterRule registry = this.registry;

        // The kind picks the cast, so a value of the wrong type for the kind throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                Activity state = (Activity)value;
                // getClass() makes a null value throw NullPointerException before any filter is
                // consulted.
                state.getClass();

                Set filters = registry.filters;
                // An empty filter set skips the loop and falls through to false.
                if (filters == null || !filters.isEmpty()) {
                    Iterator iterator = filters.iterator();

                    while (true) {
                        if (!iterator.hasNext()) {
                            return false;
                        }

                        ActivityMatcher filter = (ActivityMatcher) iterator.next();
                        if (filter.matchesActivity(state)) {
                            return true;
                        }
                    }

                }

                return false;
            }
            // Any kind other than 0, such as 1 or 7, takes this intent branch.
            default: {
                Intent intent = (Intent)value;
                intent.getClass();

                Set filters = registry.filters;
                if (filters == null || !filters.isEmpty()) {
                    Iterator iterator = filters.iterator();

                    while (true) {
                        if (!iterator.hasNext()) {
                            return false;
                        }

                        ActivityMatcher filter = (ActivityMatcher) iterator.next();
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
