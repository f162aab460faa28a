/*
 * Holds a table that maps each SetListAction ordinal to a fixed case number for switches over the
 * enum, numbered in the order listed below from PageDown as 1 to StartScroll as 8. The table has
 * one slot per enum constant and starts filled with 0, so any constant not set here stays 0.
 */
package unnamed;

import de.ralribex.chords.setlist.model.SetListAction;

public abstract class SetListActionMap
{
    // lookup table for switches over SetListAction
    public static final int[] $SwitchMap$de$ralribex$chords$setlist$model$SetListAction = new int[SetListAction.values().length];

    /**
     * Each entry is filled in its own try block. If a named constant does not exist at run time,
     * the NoSuchFieldError is caught and only that slot stays 0, while the remaining entries are
     * still set.
     */
    static
    {
        try
        {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.PageDown.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {}
        try
        {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.PageUp.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {}
        try
        {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.ScrollDown.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {}
        try
        {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.ScrollUp.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {}
        try
        {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.Start.ordinal()] = 5;
        }
        catch (NoSuchFieldError e)
        {}
        try
        {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.StartMetronome.ordinal()] = 6;
        }
        catch (NoSuchFieldError e)
        {}
        try
        {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.StartPlayer.ordinal()] = 7;
        }
        catch (NoSuchFieldError e)
        {}
        try
        {
            $SwitchMap$de$ralribex$chords$setlist$model$SetListAction[SetListAction.StartScroll.ordinal()] = 8;
        }
        catch (NoSuchFieldError e)
        {}
    }
}
