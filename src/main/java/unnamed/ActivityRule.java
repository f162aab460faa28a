/*
 * Pairs a tag rule with a set of filters and an alwaysExpand flag, and gives it value equality and
 * hashing over all three parts.
 */
package unnamed;

import java.util.Set;

public final class ActivityRule extends TagRule
{
    public final boolean alwaysExpand;
    public final Set     filters;

    public ActivityRule( String str, Set set, boolean z )
    {
        super(str);
        this.filters = set;
        this.alwaysExpand = z;
    }

    @Override
    public final boolean equals( Object obj )
    {
        if( this == obj ) {
            return true;
        }
        if( obj instanceof ActivityRule && super.equals( obj ) ) {
            ActivityRule activityRule = (ActivityRule) obj;
            // filters must be non-null here and in hashCode, since both dereference it; the
            // TagRule part was already compared by super.equals above.
            return this.filters.equals( activityRule.filters ) &&
                   this.alwaysExpand == activityRule.alwaysExpand;
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // Combines the TagRule hash, the filters hash and the flag with multiplier 31; 1231 and
        // 1237 are the values Boolean.hashCode gives for true and false.
        return ((this.filters.hashCode() + (super.hashCode() * 31)) * 31) +
               (this.alwaysExpand ? 1231 : 1237);
    }

    @Override
    public final String toString()
    {
        return "ActivityRule:{tag={" + getTag() + "},filters={" + this.filters +
               "}, alwaysExpand={" + this.alwaysExpand + "}}";
    }
}
