/*
 * Maps PracticeModelType ordinals to case numbers for switch use: MultiNote gives 1, TabModel
 * gives 2 and any other constant gives 0. Each catch keeps an absent constant from failing class
 * initialization.
 */
package unnamed;

import de.ralribex.chords.practice.model.PracticeModelType;

public abstract class PracticeModelSwitchMap {
    public static final int[] $SwitchMap$de$ralribex$chords$practice$model$PracticeModelType = new int[PracticeModelType.values().length];

    static {
        try {
            $SwitchMap$de$ralribex$chords$practice$model$PracticeModelType[PracticeModelType.MultiNote.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$de$ralribex$chords$practice$model$PracticeModelType[PracticeModelType.TabModel.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
