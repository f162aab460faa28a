/*
 * Lookup tables indexed by enum ordinal that map each TonesPlayingTempo and TonesPlayingDirection
 * constant to a fixed case number from 1 to 3. This lets a switch branch on stable ints whatever
 * order the constants are declared in. Each NoSuchFieldError catch lets the class still load if a
 * constant is absent at run time, which leaves that slot at 0.
 */
package unnamed;

import de.ralribex.chords.tone.model.TonesPlayingDirection;
import de.ralribex.chords.tone.model.TonesPlayingTempo;

public abstract class TonesPlayingSwitchMap {
    /**
     * Sized to the current count of tempo constants; a slot not set below stays 0.
     */
    public static final int[] $SwitchMap$de$ralribex$chords$tone$model$TonesPlayingTempo = new int[TonesPlayingTempo.values().length];
    public static final int[] $SwitchMap$de$ralribex$chords$tone$model$TonesPlayingDirection;

    static {
        try {
            // Slow maps to 1, Medium to 2, Fast to 3.
            $SwitchMap$de$ralribex$chords$tone$model$TonesPlayingTempo[TonesPlayingTempo.Slow.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$tone$model$TonesPlayingTempo[TonesPlayingTempo.Medium.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$tone$model$TonesPlayingTempo[TonesPlayingTempo.Fast.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Assigned in the static block, after the tempo slots are filled.
        $SwitchMap$de$ralribex$chords$tone$model$TonesPlayingDirection = new int[TonesPlayingDirection.values().length];
        try {
            // Ascending maps to 1, Descending to 2, AscendingAndDescending to 3.
            $SwitchMap$de$ralribex$chords$tone$model$TonesPlayingDirection[TonesPlayingDirection.Ascending.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$tone$model$TonesPlayingDirection[TonesPlayingDirection.Descending.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$tone$model$TonesPlayingDirection[TonesPlayingDirection.AscendingAndDescending.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
