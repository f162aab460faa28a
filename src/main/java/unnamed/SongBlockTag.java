package unnamed;

import android.view.View;

/**
 * Tag of a song writer view: the block, block line or item the view shows.
 */
public final class SongBlockTag {

	/**
	 * Kind of view, such as a block row or a button.
	 */
	public final int type;

	public final SongBlock block;

	public final SongBlockLine line;

	public final SongBlockLineItem lineItem;

	public View view;

	public SongBlockTag(int type, SongBlock block, SongBlockLine line, SongBlockLineItem lineItem) {
		this.type = type;
		this.block = block;
		this.line = line;
		this.lineItem = lineItem;
	}

	/**
	 * @return The block shown, or the block of the line or item shown
	 */
	public SongBlock getBlock() {
		if (block != null) {
			return block;
		}
		SongBlockLine songBlockLine = getLine();
		return songBlockLine != null ? songBlockLine.block : null;
	}

	/**
	 * @return The line shown, or the line of the item shown
	 */
	public SongBlockLine getLine() {
		if (line != null) {
			return line;
		}
		return lineItem != null ? lineItem.line : null;
	}

	/**
	 * @return The name of the item shown (the chord to edit), null when no item is shown
	 */
	public String getText() {
		return lineItem != null ? lineItem.name : null;
	}
}
