/*
 * Maps each PlayerSelection ordinal to a switch case number: DrumMachine to 1, Metronome to 2, and
 * every other value stays 0.
 */
package unnamed;

import de.ralribex.chords.song.model.PlayerSelection;

public abstract class PlayerSelectionMapping
{
    public static final int[] $SwitchMap$de$ralribex$chords$song$model$PlayerSelection = new int[PlayerSelection.values().length];

    static {
        // A swallowed NoSuchFieldError leaves that slot at 0 instead of failing class setup.
        try {
            $SwitchMap$de$ralribex$chords$song$model$PlayerSelection[PlayerSelection.DrumMachine.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$PlayerSelection[PlayerSelection.Metronome.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
