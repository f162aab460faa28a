package de.ralribex.chords.song.model;

/**
 * Which player the songbook opens with a song: chosen from the song's media, none, or one kind.
 * The int values are stored in the settings; fromValue maps a stored number back and returns
 * null for any other number.
 */
public enum PlayerSelection {

	Automatic(0),

	Nothing(1),

	Audio(2),

	Video(3),

	YouTube(4),

	Spotify(5),

	Metronome(6),

	DrumMachine(7);

	public static PlayerSelection fromValue(int value) {
		for (PlayerSelection selection : values()) {
			if (selection.value == value) {
				return selection;
			}
		}
		return null;
	}

	private final int value;

	private PlayerSelection(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
