package de.ralribex.chords.song.model;

/**
 * Kinds of player the songbook shows with a song.
 */
public enum PlayerType {

	Audio,

	Video,

	YouTube,

	Spotify,

	Metronome,

	DrumMachine;

	/**
	 * @return The selection of the same kind of player, Automatic for null
	 */
	public static PlayerSelection convertToPlayerSelection(PlayerType playerType) {
		return playerType == null ? PlayerSelection.Automatic : PlayerSelection.valueOf(playerType.name());
	}
}
