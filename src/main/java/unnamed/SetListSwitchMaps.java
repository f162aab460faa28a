/*
 * Lookup tables that turn SetListAction and SetListEntryType constants into small case numbers for
 * switch statements, indexed by each constant's ordinal. Constants with no entry stay 0. Each
 * entry is set inside its own NoSuchFieldError catch, so a constant that no longer exists is
 * skipped instead of failing class initialization.
 */
package unnamed;

import de.ralribex.chords.setlist.model.SetListAction;
import de.ralribex.chords.setlist.model.SetListEntryType;

public abstract class SetListSwitchMaps {
    /**
     * Sized by the enum's constant count; Next maps to 1 and Previous to 2.
     */
    public static final int[] $SwitchMap$de$ralribex$chords$setlist$model$SetListAction = new int[SetListAction.values().length];
    public static final int[] $SwitchMap$de$ralribex$chords$setlist$model$SetListEntryType;

    static {
        try {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.Next.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.Previous.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // For example, with Song, Image, PDF, Break and Note mapped to 1 through 5, a lookup at
        // PDF's ordinal yields 3, and any other entry type yields 0.
        $SwitchMap$de$ralribex$chords$setlist$model$SetListEntryType = new int[SetListEntryType.values().length];
        try {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListEntryType[SetListEntryType.Song.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListEntryType[SetListEntryType.Image.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListEntryType[SetListEntryType.PDF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListEntryType[SetListEntryType.Break.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListEntryType[SetListEntryType.Note.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
