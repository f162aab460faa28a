package unnamed;

/**
 * A wildcard of the search syntax and the regular expression that stands for it.
 */
public final class TokenEntry {

    public final String text;

    public final String replacement;

    public TokenEntry(String text, String replacement) {
        this.text = text;
        this.replacement = replacement;
    }
}
