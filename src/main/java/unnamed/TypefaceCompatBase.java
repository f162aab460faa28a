/*
 * Picks the font file that best fits a requested style and builds typefaces from font resources,
 * leaving creation from font info and font file arrays to subclasses. findBestMatch scores each
 * file against the style, and createFromResourceFile copies a font resource into a cache file,
 * loads a typeface from it and then deletes the file.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * AndroidX's TypefaceCompatBaseImpl: picks the best font file for a style and builds typefaces
 * from font files and resources. It stood in ModeLookup; nothing in the app calls it.
 */
public abstract class TypefaceCompatBase
{
    public TypefaceCompatBase()
    {
        new ConcurrentHashMap();
    }

    public static FontFile findBestMatch(FontFile afontfile[], int style)
    {

        // Style bit 1 asks for bold (weight 700, otherwise 400) and bit 2 for italic, so style 3
        // means weight 700 and italic.
        int weight = ((style & 1) != 0) ? 700 : 400;
        boolean italic = (style & 2) != 0;
        FontFile bestMatch = null;
        int bestScore = Integer.MAX_VALUE;
        for (int i = 0; i < afontfile.length; i++)
        {
            FontFile file = afontfile[i];
            // Doubling the weight gap makes any weight difference outweigh an italic mismatch: a
            // 400 upright file scored against style 3 gives 300*2+1 = 601.
            int score = Math.abs(file.weight - weight) * 2
                 + (file.italic == italic ? 0 : 1);
            // The strict comparison keeps the earlier file on a tie, and an empty array returns
            // null.
            if (bestMatch == null || bestScore > score)
            {
                bestMatch = file;
                bestScore = score;
            }
        }

        return bestMatch;
    }

    public abstract Typeface createFromFontInfo(Context context, ChainedSteps chainedsteps, Resources resources, int id);

    public abstract Typeface createFromFontFiles(Context context, FontFile afontfile[], int i);

    public Typeface createFromResourceFile(Context context, Resources resources, int i, String s, int cookie)
    {

        File file = FontFiles.getCacheFile(context);
        // Without a cache file there is nowhere to write the font, so no typeface is made.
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
            // The finally block removes the cache file on every path, whether loading succeeded,
            // failed or threw.
            file.delete();
        }
        return null;
    }

    public Typeface createFromFontInfoWithFallback(int i, Context context, List list)
    {

        // This base always throws, so only an override can serve this call.
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

}
