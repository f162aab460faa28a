/*
 * Maps each SetListEntryType ordinal to a fixed case number from 1 to 6, so switches that index
 * this array do not depend on the enum's declaration order. Each assignment has its own try, so a
 * constant missing at run time is skipped and its slot stays 0.
 */
package unnamed;

import de.ralribex.chords.setlist.model.SetListEntryType;

public abstract class SetListEntryTypeMap {
    /**
     * Sized to the enum's value count and indexed by ordinal.
     */
    public static final int[] $SwitchMap$de$ralribex$chords$setlist$model$SetListEntryType = new int[SetListEntryType.values().length];

    static {
        try {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListEntryType[SetListEntryType.Break.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListEntryType[SetListEntryType.Image.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListEntryType[SetListEntryType.Note.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListEntryType[SetListEntryType.PDF.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListEntryType[SetListEntryType.Song.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListEntryType[SetListEntryType.Summary.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
