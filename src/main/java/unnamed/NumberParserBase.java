package unnamed;

/** Base of the number and string parsing helpers (NumberParser, StringMatcher); it adds no members of its own. */
public abstract class NumberParserBase {
}
