package de.ralribex.chords.song.model;

/**
 * Themes a song is shown in: the light and dark app themes, the themes of HTML pages, and the
 * print-out.
 */
public enum AppTheme {
	Light,
	ThemeLight,
	Dark,
	ThemeDark,
	Printout,
	Default;

	/** The theme's number in the ids of its colour settings (60000 plus offsets plus this). */
	public int getValue() {
		return ordinal();
	}
}
