/*
 * Names the three song areas, in ordinal order: set list, songs and lyrics.
 */
package unnamed;

public enum SongSection
{

    SetList,

    Songs,

    Lyrics;

    private SongSection() {}
}
