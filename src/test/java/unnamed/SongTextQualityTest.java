/*
 * Runs SongTextQuality's public regex patterns against short strings to pin down what counts as an
 * entity and what counts as script code.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Song search: texts taken from web pages are checked for left-over entities and script code. */
public class SongTextQualityTest {

    @Test
    public void entityPatternNeedsNumberOrTwoToEightLetters() {
        assertTrue(SongTextQuality.HTML_ENTITY_PATTERN.matcher("Rock &amp; Roll").find());
        assertTrue(SongTextQuality.HTML_ENTITY_PATTERN.matcher("don&#x27;t").find());
        // A one-letter name such as &a; does not match.
        assertFalse(SongTextQuality.HTML_ENTITY_PATTERN.matcher("A &a; B").find());
    }

    @Test
    public void scriptPatternsFindDeclarationsButNotComparisons() {
        assertTrue(SongTextQuality.JS_PATTERNS[2].matcher("var chords = [];").find());
        // Index 2 of JS_PATTERNS matches a var declaration, while 'let' followed by '==' does not.
        assertFalse(SongTextQuality.JS_PATTERNS[2].matcher("let it == be").find());
    }
}
