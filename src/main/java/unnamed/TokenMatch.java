package unnamed;

/**
 * Where a wildcard occurs in a search term.
 */
public final class TokenMatch implements Comparable<TokenMatch> {

    public final TokenEntry entry;

    public final int index;

    public TokenMatch(TokenEntry entry, int index) {
        this.entry = entry;
        this.index = index;
    }

    /**
     * Orders the matches by where they occur in the term.
     */
    @Override
    public int compareTo(TokenMatch other) {
        return Integer.compare(index, other.index);
    }
}
