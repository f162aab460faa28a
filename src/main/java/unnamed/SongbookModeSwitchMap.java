/*
 * Assigns case numbers 1 to 3 to three SongbookMode constants by ordinal, for switches over the
 * enum.
 */
package unnamed;

import de.ralribex.chords.song.model.SongbookMode;

/**
 * Maps SongbookMode constants to their switch case numbers.
 */
public abstract class SongbookModeSwitchMap {
    public static final int[] $SwitchMap$de$ralribex$chords$song$model$SongbookMode = new int[SongbookMode.values().length];

    static {
        // Each slot is guarded by catching NoSuchFieldError, so a missing constant leaves its slot
        // at 0 instead of failing class initialization.
        try {
            $SwitchMap$de$ralribex$chords$song$model$SongbookMode[SongbookMode.ChordPro.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$SongbookMode[SongbookMode.JustChords.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$ralribex$chords$song$model$SongbookMode[SongbookMode.Lyrics.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
