/*
 * Four match levels plus text helpers: tokenize lowercases, strips accents and apostrophes, splits
 * into runs of letters and digits, and drops stop words, keeping first-seen order without
 * duplicates; queryParams lists query-string prefixes.
 */
package unnamed;

import java.text.Normalizer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;

public enum MatchType
{
    NONE,
    PARTIAL,
    UNKNOWN,
    EXACT;
    
    // Common words ignored when tokenizing
    public static final HashSet stopWords = new HashSet(Arrays.asList(
            "chord", "chords", "tab", "tabs", "akkorde",
            "acordes", "acorde", "accords", "cifra", "cifras",
            "lyrics", "letra", "text", "songtext", "ukulele",
            "uke", "bass", "guitar", "gitarre", "guitarra",
            "piano", "version", "ver", "official", "easy",
            "the", "by", "and", "a"
    ));
    
    public static LinkedHashSet tokenize(String text)
    {
        // NFD splits accented letters into a base letter and combining marks, so removing \p{M} on
        // the next line turns é into e.
        text = Normalizer.normalize(text.toLowerCase(Locale.ROOT), Normalizer.Form.NFD);
        text = text.replaceAll("\\p{M}", ""); // strip accents
        text = text.replaceAll("['\u2019\u00b4`]", ""); // remove apostrophes
        text = text.replace("&", " ");
        
        LinkedHashSet tokens = new LinkedHashSet();
        // Example: "The Beatles - Let It Be (chords)" yields beatles, let, it, be, because "the"
        // and "chords" are stop words.
        String[] parts = text.split("[^\\p{L}\\p{N}]+"); // split words
        
        for (String part : parts)
        {
            if (!part.isEmpty() && !stopWords.contains(part))
            {
                tokens.add(part);
            }
        }
        
        return tokens;
    }
    
    public static final String[] queryParams = {"q=", "wd=", "text="};
}
