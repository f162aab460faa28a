package unnamed;

import java.util.ArrayList;

/**
 * A song line of a block as the song writer shows it: chords, rests and bar lines.
 */
public final class SongBlockLine {

	public SongBlock block;

	public SongLine songLine;

	public ArrayList<SongBlockLineItem> items;

	public boolean hasChords() {
		if (items != null) {
			for (SongBlockLineItem item : items) {
				if (SongBlockLineItem.typeOf(item.name) == ScoreElementType.Chord) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @return Names of the chord items, in order
	 */
	public ArrayList<String> getChordNames() {
		ArrayList<String> names = new ArrayList<>();
		if (items != null) {
			for (SongBlockLineItem item : items) {
				if (SongBlockLineItem.typeOf(item.name) == ScoreElementType.Chord) {
					names.add(item.name);
				}
			}
		}
		return names;
	}

	/**
	 * @param index Index of a chord or rest item
	 * @param right Direction to move in
	 * @return Index of the next chord or rest item in that direction, -1 if there is none
	 */
	public int findMoveIndex(int index, boolean right) {
		if (items != null) {
			int step = right ? 1 : -1;
			for (int i = index + step; i >= 0 && i < items.size(); i += step) {
				if (items.get(i).isCountable()) {
					return i;
				}
			}
		}
		return -1;
	}
}
