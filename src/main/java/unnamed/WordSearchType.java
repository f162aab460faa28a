/*
 * Word search kinds, each with a code that differs from its ordinal; Rhymes is declared last but
 * has code 0.
 */
package unnamed;

public enum WordSearchType
{
    Adjectives(1),
    Antonyms(2),
    ConsonantMatch(3),
    Homophones(4),
    KindOf(5),
    PartOf(6),
    Meaning(12),
    NearRhymes(7),
    Nons(8),
    Synonyms(9),
    SimilarSounds(10),
    WordsByPattern(11),
    Rhymes(0);

    public final int code;

    private WordSearchType(final int code) {
        this.code = code;
    }

    public static WordSearchType fromOrdinal(final int n) {
        final WordSearchType[] values = values();
        // Matches on ordinal, not on code; any ordinal out of range, such as -1 or 13, falls back
        // to Rhymes.
        for (int length = values.length, i = 0; i < length; ++i) {
            final WordSearchType wordSearchType = values[i];
            if (wordSearchType.ordinal() == n) {
                return wordSearchType;
            }
        }
        return WordSearchType.Rhymes;
    }
}
