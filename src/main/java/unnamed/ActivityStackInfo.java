/*
 * Value holder with final fields for an activity list, an empty flag and an optional stack token,
 * with equals and hashCode built on all three fields so two snapshots of the same stack compare
 * equal.
 */
package unnamed;

import androidx.window.extensions.embedding.ActivityStack;

import java.util.List;

public final class ActivityStackInfo {
    public final List activities;
    public final boolean isEmpty;
    public final ActivityStack.Token token;

    public ActivityStackInfo(List list, boolean z, ActivityStack.Token token) {
        this.activities = list;
        this.isEmpty = z;
        this.token = token;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ActivityStackInfo) {
            ActivityStackInfo activityStackInfo = (ActivityStackInfo) obj;
            // Equal only when the lists are equal by their own equals, the flags match and
            // ArrayUtil.areEqual accepts the two tokens.
            if (this.activities.equals(activityStackInfo.activities) && this.isEmpty == activityStackInfo.isEmpty && ArrayUtil.areEqual(this.token, activityStackInfo.token)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false; e.g. a list hash
        // of 5, isEmpty true and a null token give (5*31+1231)*31 + 0 = 42966.
        int k = (this.activities.hashCode() * 31 + (this.isEmpty ? 1231 : 1237)) * 31;
        ActivityStack.Token token = this.token;
        // A null token adds 0, so a missing token still hashes.
        return k + (token != null ? ((Object) token).hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ActivityStack{activitiesInProcess=" + this.activities + ", isEmpty=" + this.isEmpty + ", token=" + this.token + "}";
    }
}
