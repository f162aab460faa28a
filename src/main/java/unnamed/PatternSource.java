package unnamed;

/**
 * Gives the pattern style of its source.
 */
public interface PatternSource {
    PatternStyle getStyle();
}
