package unnamed;

/**
 * Where the word finder's search type (rhymes, words by pattern ...) is kept; with one set, the finder stores the type the user picks.
 */
public interface WordFinderTypeSource {
}
