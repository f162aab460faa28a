package unnamed;

/**
 * A song read from a chord site's page: capo, artist, title, key and the song text.
 */
public final class LyricLayout {

	public final int capo;

	public final String artist;

	public final String title;

	public final String key;

	public final String text;

	public LyricLayout(int capo, String artist, String title, String key, String text) {
		this.capo = capo;
		this.artist = artist;
		this.title = title;
		this.key = key;
		this.text = text;
	}

	/**
	 * @return "artist - title", or the one of them that is set
	 */
	public String getTitle() {
		boolean hasArtist = artist != null && !artist.trim().isEmpty();
		boolean hasTitle = title != null && !title.trim().isEmpty();
		if (hasArtist && hasTitle) {
			return artist.trim() + " - " + title.trim();
		}
		return hasTitle ? title.trim() : hasArtist ? artist.trim() : null;
	}
}
