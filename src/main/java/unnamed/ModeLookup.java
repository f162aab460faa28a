/*
 * Orders ChordDef objects and turns chord name strings into a sorted set of normalized tones.
 * parseFontIds parses each string as a ChordDef, normalizes its absolute tones with NoteNames, and
 * returns the distinct values in ascending order as an int array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

public abstract class ModeLookup
{
    /**
     * Null sorts first. Ties fall through root, name, variation name, bass, the first tone name,
     * then custom name.
     */
    public static int compare(ChordDef chord1, ChordDef chord2)
    {
        if(chord1 == chord2)
            return 0;

        if(chord1 == null)
            return -1;

        if(chord2 == null)
            return 1;

        // Integer differences give the sign, e.g. base tones 2 and 5 return -3.
        int i = chord1.baseTone - chord2.baseTone;
        if (i != 0)
            return i;

        i = StringUtils.compareNullable(chord1.name, chord2.name);
        if (i != 0)
            return i;

        i = StringUtils.compareNullable(chord1.variationName, chord2.variationName);
        if (i != 0)
            return i;

        i = chord1.bassTone - chord2.bassTone;
        if (i != 0)
            return i;

        // Only the first tone name is compared; a chord whose tone-name array is empty would throw
        // here.
        i = StringUtils.compareNullable(chord1.getToneNames()[0], chord2.getToneNames()[0]);
        if (i != 0)
            return i;

        return StringUtils.compareNullable(chord1.customName, chord2.customName);
    }

    public static int[] parseFontIds(String... fontIds)
    {
        // When ArrayUtil.isNotEmpty reports false, returns ArrayUtil.EMPTY_INTS without parsing
        // anything.
        return !ArrayUtil.isNotEmpty(fontIds) ? ArrayUtil.EMPTY_INTS : ArrayUtil.toIntArray(collectTags(CollectionUtil.toArrayList(fontIds)));
    }

    public static TreeSet collectTags(ArrayList list)
    {
        // The TreeSet keeps tones sorted and drops repeats, so a tone shared by two chords appears
        // once.
        TreeSet tags = new TreeSet();
        if(NullSafeCollections.isNotEmpty(list))
        {
            ArrayList<String> fonts = list;
            String fontName;

            for(Iterator iterator = fonts.iterator(); iterator.hasNext();)
            {
                fontName = (String)iterator.next();

                ChordDef chord = new ChordDef(fontName);
                int[] ary = NoteNames.normalizeNotes(chord.getAbsoluteTones());

                for(int i = 0; i < ary.length; i++)
                    tags.add(ary[i]);

            }

        }

        return tags;

    }

}
