/*
 * Lookup table from SetListEntryType ordinals to fixed case numbers 1 to 5, so a switch over entry
 * types can use stable numbers whatever order the enum declares its constants in.
 */
package unnamed;

import de.ralribex.chords.setlist.model.SetListEntryType;

public abstract class SetListEntryTypeSwitchMap {
    /**
     * Sized to the enum's constant count at class load; any slot not assigned below stays 0.
     */
    public static final int[] $SwitchMap$de$ralribex$chords$setlist$model$SetListEntryType = new int[SetListEntryType.values().length];

    static {
        try {
            // Each assignment is guarded on its own, so a constant missing at run time
            // (NoSuchFieldError) leaves only its own slot at 0 while the others still fill.
            $SwitchMap$de$ralribex$chords$setlist$model$SetListEntryType[SetListEntryType.Break.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListEntryType[SetListEntryType.Image.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListEntryType[SetListEntryType.Note.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListEntryType[SetListEntryType.PDF.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListEntryType[SetListEntryType.Song.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
    }
}
