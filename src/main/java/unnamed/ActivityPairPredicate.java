/*
 * Tests a Pair against each ActivityPairFilter of the given rule and reports a match as soon as
 * one filter accepts it. The mode fixed at construction decides how the pair is read: mode 0 as
 * two activities, any other value as an activity and an intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;

import androidx.window.reflection.Predicate2;

/**
 * checks if the activity pair matches one of the filters of the rule
 */
public final class ActivityPairPredicate implements Predicate2
{
    public final int mode;

    public final PairFilterRule filter;

    public ActivityPairPredicate(final PairFilterRule rule, final int mode)
    {
        this.mode = mode;
        this.filter = rule;
    }

    @Override
    public final boolean test(final Object o)
    {
        Pair a = (Pair) o;
        // An empty filter list matches nothing, and a pair whose contents don't fit the mode fails
        // its cast with ClassCastException.
        switch (mode)
        {
        case 0:
            for (Object pairFilter : filter.filters)
            {
                if (((ActivityPairFilter) pairFilter).matchesActivities((Activity) a.first, (Activity) a.second))
                    return true;
            }
            break;
        default:
            for (Object pairFilter : filter.filters)
            {
                if (((ActivityPairFilter) pairFilter).matchesIntent((Activity) a.first, (Intent) a.second))
                    return true;
            }
            break;
        }
        return false;
    }
}
