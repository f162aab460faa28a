/*
 * Lists the track kinds, each with a lowercase lookup key and a display label.
 */
package unnamed;

public enum TrackType {

	PIANO("piano", "Piano"),
	CHORD_PAD("chordpad", "Chord Pad"),
	DRUM_KIT("drumkit", ""),
	DRUM_MACHINE("drummachine", "Drum Machine"),
	SONG_WRITER("songwriter", "Song Writer"),
	PLAYGROUND("playground", "Playground"),
	IMPORT("import", "Track");

	public final String key, label;

	TrackType(String key, String label) {
		this.key = key;
		this.label = label;
	}
}
