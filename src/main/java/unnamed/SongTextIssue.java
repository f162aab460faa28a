package unnamed;

/**
 * Faults found in a song text taken from a web page.
 */
public enum SongTextIssue {

	/**
	 * No text at all.
	 */
	EMPTY,

	/**
	 * Script code, found by SongTextQuality.JS_PATTERNS.
	 */
	SCRIPT_CODE,

	/**
	 * HTML entities left in the text.
	 */
	HTML_ENTITY,

	/**
	 * Fewer than two lines with chords or tabs.
	 */
	NO_MUSIC,

	/**
	 * No line of lyrics.
	 */
	NO_LYRICS
}
