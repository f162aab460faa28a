package unnamed;

import de.bravitro.droid.pattern.PatternActivity;

/**
 * Holds a reference to a pattern activity.
 */
public final class PatternActivityHolder {

    public final PatternActivity activity;

    public PatternActivityHolder(final PatternActivity a) {
        activity = a;
    }
}
