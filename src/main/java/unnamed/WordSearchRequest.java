package unnamed;

/**
 * The word finder's search (WordFinderCC): the screen it runs for, the Datamuse client it asks and
 * the result of the last search, null before the first one.
 */
public final class WordSearchRequest {

    public BaseActivity activity;

    public DigestAlgorithm algorithm;

    public WordSearchResult result;
}
