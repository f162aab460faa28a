/*
 * Immutable option value read from a Tracker, where primary supplies the enabled flag and
 * secondary the text. equals compares both fields, and hashCode hashes them after a leading null
 * slot, so the two stay consistent.
 */
package unnamed;

import java.util.Arrays;

public final class FlagValue implements Options2 {
    public static final FlagValue EMPTY;
    public final boolean enabled;
    public final String text;

    static {
        // EMPTY is disabled and takes as text whatever the new tracker holds in secondary.
        Tracker tracker = new Tracker(17, false);
        tracker.primary = Boolean.FALSE;
        EMPTY = new FlagValue(tracker);
    }

    public FlagValue(Tracker tracker) {
        // primary must be a Boolean; a null primary throws NullPointerException on unboxing.
        this.enabled = ((Boolean) tracker.primary).booleanValue();
        this.text = (String) tracker.secondary;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof FlagValue) {
            FlagValue flagValue = (FlagValue) obj;
            if (java.util.Objects.equals(null, null) && this.enabled == flagValue.enabled && java.util.Objects.equals(this.text, flagValue.text)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{null, Boolean.valueOf(this.enabled), this.text});
    }
}
