/*
 * Boolean condition on a PatternEditorActivity: it is false only when the activity has a pattern
 * extra but the definition matching the type is still null.
 */
package unnamed;

import de.bravitro.droid.practice.edit.PatternEditorActivity;

public final class PatternEditorEnabledCheck implements BooleanCondition
{
    public final int type;
    public final PatternEditorActivity activity;

    @Override
    public final boolean get() {
        final int type = this.type;
        boolean enabled = true;
        final PatternEditorActivity activity = this.activity;
        // Type 0 checks chordDef and every other type checks scaleDef; without a pattern extra the
        // result is always true.
        switch (type) {
            default: {
                if (activity.hasPatternExtra && activity.scaleDef == null) {
                    enabled = false;
                }
                return enabled;
            }
            case 0: {
                if (activity.hasPatternExtra && activity.chordDef == null) {
                    enabled = false;
                }
                return enabled;
            }
        }
    }

    public PatternEditorEnabledCheck(final PatternEditorActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }
}
