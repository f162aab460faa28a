/*
 * Mutable query holder: search text, result limit, exact-match flag, filter, and word,
 * pronunciation and rhyme arrays.
 */
package unnamed;

public final class WordQuery
{
    public int maxResults;
    public boolean exactMatch;
    public CompletionTracker filter;
    public String query;
    public String[] words;
    public String[] pronunciations;
    public String[] rhymes;
}
