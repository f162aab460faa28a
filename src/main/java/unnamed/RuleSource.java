package unnamed;

import java.util.HashSet;

/**
 * The wildcards a search term may hold: {@code *} for any text and {@code ?} for one character.
 */
public final class RuleSource {

    public static final HashSet<TokenEntry> rules = new HashSet<>();

    static {
        rules.add(new TokenEntry("*", ".*"));
        rules.add(new TokenEntry("?", "."));
    }

    private RuleSource() {
    }
}
