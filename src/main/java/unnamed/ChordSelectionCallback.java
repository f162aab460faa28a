package unnamed;

import de.bravitro.droid.chord.choose.ChordChooseActivity;

/**
 * Visibility of the chord chooser's menu items: kinds 0 to 2 are the screen's own tools, shown
 * unless a caller asked for a chord; kind 3 hands the chosen chord back, shown only then.
 */
public final class ChordSelectionCallback implements BooleanSupplier {

    public final ChordChooseActivity activity;
    public final int kind;

    public ChordSelectionCallback(ChordChooseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean get() {
        return kind == 3 ? activity.chooseFromIntent : !activity.chooseFromIntent;
    }
}
