/*
 * Rule that pairs a primary activity with a secondary one, optionally limited to one intent
 * action. matches checks a running primary activity against an intent about to start the secondary
 * activity. matchesActivities checks two running activities and takes the action from the second
 * one's intent. Both methods need both component patterns to match, and a null action accepts any
 * action. equals, hashCode and toString all use all three fields.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

public final class SplitPairFilter {
    public final ComponentNameParts primaryActivity;
    public final ComponentNameParts secondaryActivity;
    public final String secondaryActivityAction;

    public SplitPairFilter(ComponentName primary, ComponentName secondary, String activityAction) {
        ComponentNameParts primaryParts = new ComponentNameParts(primary);
        ComponentNameParts secondaryParts = new ComponentNameParts(secondary);
        this.primaryActivity = primaryParts;
        this.secondaryActivity = secondaryParts;
        this.secondaryActivityAction = activityAction;
        SplitMatcher.validateComponentName(this.primaryActivity.packageName, this.primaryActivity.className);
        SplitMatcher.validateComponentName(this.secondaryActivity.packageName, this.secondaryActivity.className);
    }
    
    public final boolean matches(Activity activity, Intent intent) {
        // Calling getClass on each argument throws NullPointerException at once when that argument
        // is null.
        activity.getClass();
        intent.getClass();
        if (SplitMatcher.activityMatches(activity, this.primaryActivity) && SplitMatcher.intentMatches(intent, this.secondaryActivity)) {
            String action = this.secondaryActivityAction;
            // With a null action any intent passes; otherwise the actions must be equal, so an
            // intent without an action fails.
            if (action == null || action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    public final boolean matchesActivities(Activity activity, Activity activity2) {
        activity.getClass();
        activity2.getClass();
        if (SplitMatcher.activityMatches(activity, this.primaryActivity) && SplitMatcher.activityMatches(activity2, this.secondaryActivity)) {
            String action = this.secondaryActivityAction;
            // When an action is set, a second activity with no intent counts as having a null
            // action and fails the check.
            if (action != null) {
                Intent intent = activity2.getIntent();
                if (!action.equals(intent != null ? intent.getAction() : null)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // A null object yields a null class here and so compares as unequal.
        Class<?> class_ = object != null ? object.getClass() : null;
        if (!SplitPairFilter.class.equals(class_)) {
            return false;
        }
        object.getClass();
        SplitPairFilter other = (SplitPairFilter) object;
        if (!ArrayUtil.equal(this.primaryActivity, other.primaryActivity)) {
            return false;
        }
        if (!ArrayUtil.equal(this.secondaryActivity, other.secondaryActivity)) {
            return false;
        }
        if (!ArrayUtil.equal(this.secondaryActivityAction, other.secondaryActivityAction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Multiplies by 31 and adds at each step; with field hashes 1, 2 and 3 the result is (1 *
        // 31 + 2) * 31 + 3 = 1026, and a null action adds 0.
        int result = this.primaryActivity.hashCode() * 31;
        result = (this.secondaryActivity.hashCode() + result) * 31;
        String action = this.secondaryActivityAction;
        return result + (action != null ? action.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Builds ComponentName objects so the output uses ComponentName's own text form.
        return "SplitPairFilter{primaryActivityName="
                + new ComponentName(this.primaryActivity.packageName, this.primaryActivity.className)
                + ", secondaryActivityName="
                + new ComponentName(this.secondaryActivity.packageName, this.secondaryActivity.className)
                + ", secondaryActivityAction=" + this.secondaryActivityAction
                + "}";
    }
}
