/*
 * Value key made of a set and an optional KeyFilter; two keys are equal when their sets are equal
 * and ArrayUtil.areEqual accepts their filters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;

public final class SetKey {
    public static final SetKey EMPTY;
    public final Set items;

    public final KeyFilter filter;

    static {
        ArrayList list = new ArrayList<>();
        EMPTY = new SetKey(CollectionUtilsKt.toSet(list), null);
    }

    public SetKey(Set set, KeyFilter filter) {
        this.items = set;
        this.filter = filter;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof SetKey) {
            SetKey setKey = (SetKey) obj;
            return setKey.items.equals(this.items) && ArrayUtil.areEqual(setKey.filter, this.filter);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: a set with hashCode 0 and no filter gives (0 + 1517) * 41 = 62197; a non-null
        // filter adds its own hashCode.
        int hashCode = (this.items.hashCode() + 1517) * 41;
        KeyFilter filter = this.filter;
        return hashCode + (filter != null ? filter.hashCode() : 0);
    }
}
