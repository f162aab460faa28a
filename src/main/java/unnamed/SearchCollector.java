package unnamed;

import java.util.ArrayList;

/**
 * Collects the media-store entries a file search finds: each candidate is rated against the
 * search text the way the file scan rates file names ({@link MediaFileFilter#matchScore}), and
 * the subclass decides which candidates it keeps in {@link #results}.
 */
public abstract class SearchCollector implements MediaStoreFilter {
    public final String searchText;
    /** the kept candidates */
    public final ArrayList results = new ArrayList();
    /** set when the search text has no keywords: then a weak match (score 1) is not enough */
    public boolean strictMatch;
    /** how many candidates the search may keep at most (done once the results reach it) */
    public int scanTotalLimit;
    private final BestMatchFileFilter scorer;

    public SearchCollector(final String searchText) {
        this.searchText = searchText;
        this.scorer = new BestMatchFileFilter(searchText, null);
        this.strictMatch = !scorer.hasKeywords;
    }

    /** whether the candidate matches; a matching candidate may go into the results */
    public abstract boolean accept(MediaStoreObject media);

    /** Done once the kept results reach the limit, as the file scan's filter is. */
    @Override
    public final boolean isDone() {
        return results.size() >= scanTotalLimit;
    }

    /**
     * How well the name matches the search text: 0 not at all, {@link Integer#MAX_VALUE} when it
     * contains the whole text, otherwise the number of the text's words it contains.
     */
    public int rate(final String name) {
        return name == null ? 0 : scorer.matchScore(name);
    }
}
