package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A chord found in a song line: its name as written, where it stands in the line and the chord
 * it names.
 */
public final class ChordPosition {

	/**
	 * Chord written in the line, such as "Am" above the lyrics.
	 */
	public static final int TYPE_PLAIN = 1;

	/**
	 * Chord written in brackets inside the lyrics, such as "[Am]".
	 */
	public static final int TYPE_BRACKET = 2;

	/**
	 * Chord name as written in the line.
	 */
	public String text;

	/**
	 * Index of the chord name in the line.
	 */
	public int position;

	/**
	 * Chord as parsed; transposing changes it in place.
	 */
	public ChordDef chord;

	/**
	 * Chord shown instead, such as a simplified chord, or null.
	 */
	public ChordDef override;

	public int type;

	public ChordPosition(String text, int position, ChordDef chord, int type) {
		this.text = text;
		this.position = position;
		this.chord = chord;
		this.type = type;
	}

	public ChordPosition(ChordPosition other) {
		this(other.text, other.position, other.chord, other.type);
		this.override = other.override;
	}

	/**
	 * @return Copies of the positions
	 */
	public static ArrayList<ChordPosition> toPositions(List<ChordPosition> positions) {
		ArrayList<ChordPosition> copies = new ArrayList<>();
		if (positions != null) {
			for (ChordPosition position : positions) {
				copies.add(new ChordPosition(position));
			}
		}
		return copies;
	}

	/**
	 * @return 1 if all chords stand above the lyrics (or there are none), 2 if all are written
	 *         in brackets, 3 if the line mixes both
	 */
	public static int chordLineType(List<ChordPosition> positions) {
		int plain = 0;
		int bracket = 0;
		if (positions != null) {
			for (ChordPosition position : positions) {
				if (position.type == TYPE_BRACKET) {
					bracket++;
				} else {
					plain++;
				}
			}
		}
		if (bracket == 0) {
			return TYPE_PLAIN;
		}
		return plain == 0 ? TYPE_BRACKET : 3;
	}

	/**
	 * @return Number of different chord names among the positions
	 */
	public static int countDistinctChords(List<ChordPosition> positions) {
		HashSet<String> names = new HashSet<>();
		if (positions != null) {
			for (ChordPosition position : positions) {
				names.add(position.getChordName());
			}
		}
		return names.size();
	}

	/**
	 * @return The override if set, else the chord
	 */
	public ChordDef getChord() {
		return override != null ? override : chord;
	}

	public String getChordName() {
		return getChord().getName();
	}

	public int getStart() {
		return position;
	}

	public int getPosition() {
		return position;
	}

	public int getLength() {
		return text.length();
	}

	public int getEnd() {
		return position + text.length();
	}

	/**
	 * @return Index of the line text after the chord name
	 */
	public int getTextStart() {
		return getEnd();
	}

	/**
	 * Moves the chord by the given number of characters.
	 */
	public void shift(int by) {
		position += by;
	}

	@Override
	public String toString() {
		return "ChordPosition{'" + text + "' at " + position + "}";
	}
}
