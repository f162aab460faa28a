/*
 * Maps a store group to the chord-sheet tags that can be attached to its items. Only the group
 * with ordinal 28 gets tags; any other group gets an empty list.
 */
package unnamed;

import java.util.ArrayList;

public abstract class FeatureTags
{
    /**
     * Returns the tags available for the group.
     * 
     * @param group to check
     * @return tags of group, empty if no tag available
     */
    public static ArrayList<ChordSheetItemType> tagsFor( StoreGroup group )
    {
        // A new list is built on each call, so callers may change it freely.
        ArrayList<ChordSheetItemType> tags = new ArrayList<>( );
        if( group.ordinal( ) != 28 )
        {
            return tags;
        }
        // Callers receive the tags in exactly this insertion order, with AUDIO_CONTENT first and
        // YOUTUBE last.
        tags.add( ChordSheetItemType.AUDIO_CONTENT );
        tags.add( ChordSheetItemType.ALBUM );
        tags.add( ChordSheetItemType.ARRANGER );
        tags.add( ChordSheetItemType.COMPOSER );
        tags.add( ChordSheetItemType.COPYRIGHT );
        tags.add( ChordSheetItemType.DANCE );
        tags.add( ChordSheetItemType.DURATION );
        tags.add( ChordSheetItemType.FINGERINGS );
        tags.add( ChordSheetItemType.GENRE );
        tags.add( ChordSheetItemType.KEY );
        tags.add( ChordSheetItemType.LYRICIST );
        tags.add( ChordSheetItemType.SET_LISTS );
        tags.add( ChordSheetItemType.TAGS );
        tags.add( ChordSheetItemType.TEMPO );
        tags.add( ChordSheetItemType.TIME_SIGNATURE );
        tags.add( ChordSheetItemType.VIDEO_CONTENT );
        tags.add( ChordSheetItemType.YEAR );
        tags.add( ChordSheetItemType.YOUTUBE );
        return tags;
    }
}
