package unnamed;

/**
 * Faults SongTextQuality finds in a song text taken from a web page.
 */
public enum SongTextIssue {

	/**
	 * Script code, found by SongTextQuality.JS_PATTERNS.
	 */
	JavaScript,

	/**
	 * HTML entities left in the text, found by SongTextQuality.HTML_ENTITY_PATTERN.
	 */
	HtmlEntities
}
