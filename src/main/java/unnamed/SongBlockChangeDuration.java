package unnamed;

import java.util.ArrayList;

/**
 * Durations changed in a run of chords of one song writer line, with the line's text and chord
 * positions from before, so the change can be undone.
 */
public final class SongBlockChangeDuration {

	public ArrayList<BarDurationChangeItem> items;

	public String text;

	public ArrayList<ChordPosition> positions;
}
