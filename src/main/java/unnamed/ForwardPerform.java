package unnamed;

import de.bravitro.droid.pattern.PatternActivity;
import de.bravitro.droid.pattern.PickingPatternView;

/**
 * The conditions of the pattern screen's menu entries, chosen by kind: 0 shows the insert entry
 * only while a store item is loaded (the insert needs its name), 1 enables play and share while
 * the tab has notes, 2 enables the options while the pattern has a lower treble variant for the
 * current tuning.
 */
public final class ForwardPerform implements BooleanSupplier {

    public final PatternActivity activity;
    public final int kind;

    public ForwardPerform(PatternActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean get() {
        switch (kind) {
            case 0:
                return activity.getContentDelegate().hasCurrentName();
            case 1:
                return activity.hasTabNotes();
            default:
                PickingPatternView view = activity.pickingPatternView;
                PickingPattern pattern = view != null ? view.getPickingPattern() : null;
                return pattern != null && pattern.isValidFor(activity.getTuning());
        }
    }
}
