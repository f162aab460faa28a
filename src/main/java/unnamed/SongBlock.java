package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of a song in the song writer: its song lines between the section tags, and the block
 * lines of chord items parsed from them.
 */
public final class SongBlock {

	/**
	 * Song lines of the block, the section start and end tags included.
	 */
	public ArrayList<SongLine> lines;

	public ArrayList<SongBlockLine> blockLines;

	public Scale key;

	public SongPartType type;

	public String name;

	/**
	 * @return Items of all block lines, in order
	 */
	public List<SongBlockLineItem> getItemList() {
		List<SongBlockLineItem> items = new ArrayList<>();
		if (blockLines != null) {
			for (SongBlockLine blockLine : blockLines) {
				items.addAll(blockLine.items);
			}
		}
		return items;
	}
}
