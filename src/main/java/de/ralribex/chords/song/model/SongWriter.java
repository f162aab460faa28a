/*
 * Holds a song's name, chord structure, scale and ChordPro text, and builds a parsed Scale and
 * Song from the stored strings on first access, then caches them. The Song gets assignSongtext as
 * its change listener, so edits made through it flow back into songtext. equals and hashCode use
 * only the four non-transient fields. Because the getters write defaults into those fields,
 * calling a getter can change the result of equals.
 */
package de.ralribex.chords.song.model;

import de.ralribex.chords.model.ChordStructure;

import java.util.Objects;

import unnamed.TextFormatter;
import unnamed.Song;
import unnamed.Scale;
import unnamed.StringUtils;
import unnamed.FormatUtils;

public class SongWriter {

	private ChordStructure chordStructure;

	/**
	 * Transient like song, so it is left out of serialization; getScale rebuilds it from
	 * scaleStringRepresentation.
	 */
	private transient Scale scale;

	private String scaleStringRepresentation;

	private transient Song song;

	private String songtext;

	private String name;

	public SongWriter() {
		init();
	}

	public SongWriter(String name) {
		init();
		this.name = name;
	}

	private void init() {
		name = null;
	}

	/**
	 * The title is ignored; only the text is stored, and the Song is not parsed again.
	 */
	private void assignSongtext(String title, String songText) {
		this.songtext = songText ;
	}

	public static void applySongtext(SongWriter writer, String title, String songText) {
		writer.assignSongtext(title, songText);
	}

	/**
	 * init only nulls the name, so clear keeps the chord structure, scale and song text.
	 */
	public void clear() {
		init();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see Object#equals(Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof SongWriter))
			return false;
		SongWriter other = (SongWriter) obj;
		if (!Objects.equals(name, other.name))
			return false;
		if (chordStructure != other.chordStructure)
			return false;
		if (!Objects.equals(scaleStringRepresentation, other.scaleStringRepresentation))
			return false;
		if (!Objects.equals(songtext, other.songtext))
			return false;
		return true;
	}

	public ChordStructure getChordStructure() {
		// Lazy default: a writer never given a structure reports Triad and from then on stores it,
		// so equals against an otherwise identical writer whose field is still null returns false.
		if (chordStructure == null)
			chordStructure = ChordStructure.Triad;
		return chordStructure;
	}

	public String getName() {
		return name;
	}

	/**
	 * The parsed scale is cached; setScaleStringRepresentation resets it, so it is parsed again
	 * from the new string.
	 */
	public Scale getScale() {
		if (scale == null)
			scale = TextFormatter.parseScale(getScaleStringRepresentation());
		return scale;
	}

	public String getScaleStringRepresentation() {
		if (scaleStringRepresentation == null)
			scaleStringRepresentation = TextFormatter.prefix("C", "major");
		return scaleStringRepresentation;
	}

	public Song getSong() {
		if (song == null) {
			song = new Song(songtext);
			song.changeListener = this::assignSongtext;
		}
		// The name is pushed into the Song on every call, so a setName takes effect the next time
		// the Song is fetched.
		song.setName(getName(), true);
		return song;
	}

	public String getSongtext() {
		// With no text yet, the Song is built from null text, and its chordProText becomes the
		// stored text.
		if (songtext == null)
			songtext = getSong().chordProText;
		return songtext;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 0;
		result = prime * result + (name != null ? name.hashCode() : 0);
		result = prime * result + (chordStructure != null ? chordStructure.hashCode() : 0);
		result = prime * result + (scaleStringRepresentation != null ? scaleStringRepresentation.hashCode() : 0);
		result = prime * result + (songtext != null ? songtext.hashCode() : 0);
		return result;
	}

	public void setChordStructure(ChordStructure chordStructure) {
		this.chordStructure = chordStructure;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setScale(Scale scale) {
		this.scale = scale;
		// The string is formatted from the scale so the two stay in step. Null clears both, and
		// getScale then parses the default scale string.
		scaleStringRepresentation = scale != null ? TextFormatter.formatScale(scale) : null;
	}

	public void setScaleStringRepresentation(String s) {
		this.scaleStringRepresentation = s;
		this.scale = null;
	}

	public void setSongtext(String s) {
		// Reparses when the text is null, when no Song exists yet, or when the text differs.
		// Setting the same text again on an existing Song is skipped.
		if (s == null || (song == null || StringUtils.notEquals(songtext, s))) {
			this.songtext = s;
			getSong().parseChordPro(s);
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see Object#toString()
	 */
	@Override
	public String toString() {
		return FormatUtils.concat("SongWriter{name='", name, "'songtext='", songtext, "'}");
	}
}
