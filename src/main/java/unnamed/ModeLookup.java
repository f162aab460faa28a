package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public abstract class ModeLookup
{
    public ModeLookup()
    {
        new ConcurrentHashMap();
    }

    /**
     * Null sorts first. Ties fall through type, name, label, variant, the first of names(), then
     * key. names() must be non-empty for both chords.
     */
    public static int compare(ChordDef chord1, ChordDef chord2)
    {
        if(chord1 == chord2)
            return 0;

        if(chord1 == null)
            return -1;

        if(chord2 == null)
            return 1;

        int i = chord1.type - chord2.type;
        if (i != 0)
            return i;

        i = StringUtils.compareNullable(chord1.name, chord2.name);
        if (i != 0)
            return i;

        i = StringUtils.compareNullable(chord1.label, chord2.label);
        if (i != 0)
            return i;

        i = chord1.variant - chord2.variant;
        if (i != 0)
            return i;

        i = StringUtils.compareNullable(chord1.names()[0], chord2.names()[0]);
        if (i != 0)
            return i;

        return StringUtils.compareNullable(chord1.key, chord2.key);
    }

    /**
     * Null or empty input returns the shared empty array. Otherwise the codes come out sorted and
     * deduplicated.
     */
    public static int[] parseFontIds(String... fontIds)
    {
        return !ArrayUtil.isNotEmpty(fontIds) ? ArrayUtil.EMPTY_INTS : ArrayUtil.toIntArray(collectTags(CollectionUtil.toArrayList(fontIds)));
    }

    /**
     * Style bit 1 asks for weight 700 (else 400) and bit 2 for italic. Weight distance counts
     * double and an italic mismatch adds 1. For a bold italic request, 700 italic scores 0, 700
     * upright scores 1 and 600 italic scores 200. Ties keep the earlier file, and an empty array
     * gives null.
     */
    public static FontFile findBestMatch(FontFile afontfile[], int style)
    {

        int weight = ((style & 1) != 0) ? 700 : 400;
        boolean italic = (style & 2) != 0;
        FontFile bestMatch = null;
        int bestScore = Integer.MAX_VALUE;
        for (int i = 0; i < afontfile.length; i++)
        {
            FontFile file = afontfile[i];
            int score = Math.abs(file.weight - weight) * 2
                 + (file.italic == italic ? 0 : 1);
            if (bestMatch == null || bestScore > score)
            {
                bestMatch = file;
                bestScore = score;
            }
        }

        return bestMatch;
    }

    /**
     * The TreeSet sorts and merges codes from all names.
     */
    public static TreeSet collectTags(ArrayList list)
    {
        TreeSet tags = new TreeSet();
        if(CollectionUtils2.isNotEmpty(list))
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

    public abstract Typeface createFromFontInfo(Context context, ChainedSteps chainedsteps, Resources resources, int id);

    public abstract Typeface createFromFontFiles(Context context, FontFile afontfile[], int i);

    /**
     * Returns null when there is no cache file, the write fails, or a RuntimeException occurs.
     */
    public Typeface createFromResourceFile(Context context, Resources resources, int i, String s, int cookie)
    {

        File file = FontFiles.getCacheFile(context);
        if (file == null)
            return null;

        try
        {
            if (FontFiles.writeFontFile(file, resources, i))
                return Typeface.createFromFile(file.getPath());

        }
        catch (RuntimeException runtimeexception)
        {
            return null;
        }
        finally
        {
            // Runs on every path, so the temp file never outlives the call.
            file.delete();
        }
        return null;
    }

    /**
     * This base version always throws.
     */
    public Typeface createFromFontInfoWithFallback(int i, Context context, List list)
    {

        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

}
